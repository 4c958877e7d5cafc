// Stand-in for UMeng Share (com.umeng.socialize), written for this app from its callers, with only
// the members the app calls. No share app is on this device: sharing always fails.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by its URL. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
