/*
 * Reply carrying the latest version code, its version name and a download url.
 */
package com.app.model.protocol;

/**
 * Upgrade check reply: the latest version and where its APK downloads from.
 */
public class UpdateP extends BaseProtocol {
    /**
     * Kept as an int so it can be compared with another version code by number, while version_name
     * is a free string.
     */
    private int version_code;
    private String version_name;
    private String download_url;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
