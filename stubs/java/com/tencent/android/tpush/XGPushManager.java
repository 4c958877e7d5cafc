// Stand-in for XG push (com.tencent.android.tpush), written for this app from its callers, with
// only the members the app calls. There is no push service here: registering always fails, and no
// push ever arrives.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, -1, "push service not available");
    }

    public static void onActivityStoped(Activity activity) {
    }
}
