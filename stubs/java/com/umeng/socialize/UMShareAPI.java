// Stand-in for UMeng Share (com.umeng.socialize), written for this app from its callers, with only
// the members the app calls. No share app is on this device: sharing always fails.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The share service's entry; here it has nothing to do. */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A share app's answer would arrive here; none does. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
