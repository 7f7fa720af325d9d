// Stand-in for the UMeng social SDK (com.umeng.socialize, share through third-party clients, not served):
// an image attached to a share, given by URL or by local file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final String mUrl;
    private final File mFile;

    public UMImage(Context context, String url) {
        this.mUrl = url;
        this.mFile = null;
    }

    public UMImage(Context context, File file) {
        this.mUrl = null;
        this.mFile = file;
    }

    /**
     * Why this image cannot be shared, or null when it can: a file image must be a readable file,
     * a URL image must be an http(s) URL. Read by ShareAction before it shares.
     */
    public String problem() {
        if (mFile != null) {
            return mFile.isFile() && mFile.canRead() ? null : "image file not readable: " + mFile;
        }
        if (mUrl == null || !(mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            return "image URL is not an http(s) URL: " + mUrl;
        }
        return null;
    }
}
