// Stand-in for UMeng Share (com.umeng.socialize), written for this app from its callers, with only
// the members the app calls. No share app is on this device: sharing always fails.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: platform, media, listener. share() tells the listener onStart, then onError with a
 * Throwable saying the platform's app is not installed (no share app is on this device).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        // Without a callback nothing happens here; UMeng would still open the share.
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new Throwable(platform + " app is not installed"));
    }
}
