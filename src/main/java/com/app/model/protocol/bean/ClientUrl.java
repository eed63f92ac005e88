/*
 * Keeps only the url's host and first path segment, as parsed by Android's Uri.
 */
package com.app.model.protocol.bean;

import android.net.Uri;

/**
 * App link such as app://users/logout split into its module (users) and module detail (logout).
 */
public class ClientUrl {
    /**
     * The empty defaults mean the getters never return null, even when the url has no host or no
     * path.
     */
    private String module = "";
    private String moduleDetail = "";

    public ClientUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getHost() != null)
            module = uri.getHost();
        if (!uri.getPathSegments().isEmpty())
            moduleDetail = uri.getPathSegments().get(0);
    }

    public String getModule() {
        return module;
    }

    public String getModuleDetail() {
        return moduleDetail;
    }
}
