/*
 * Holds the platform a share button is tagged with, read back by ShareDialog on click.
 */
package com.app.umengShare;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * ShareTag 打标 区分平台
 */
public class ShareTag {

	private SHARE_MEDIA media;// 需要分享的APP

	public void setMedia(SHARE_MEDIA shareMedia) {
		media = shareMedia;
	}

	public SHARE_MEDIA getMedia() {
		return media;
	}

}
