// Stand-in for Umeng share (UShare 6.x) UMMin: a WeChat mini-program card; without WeChat's SDK it is sent as its title and fallback url.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        super(url);
    }

    /** The mini-program page and original id only matter to WeChat's own card. */
    public void setPath(String path) {
    }

    /**
     * Both setters ignore their argument; UShare's UMMin stores them.
     */
    public void setUserName(String userName) {
    }
}
