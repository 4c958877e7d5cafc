// Stand-in for Bugly (com.tencent.bugly, crashreport_upgrade), written for this app from its
// callers, with only the members the app calls. The served jar (1.3.5) fails the JVM's bytecode
// verification under Robolectric ("Expecting a stackmap frame"), so this stand-in replaces it.
// No crash report or upgrade service here: the calls only log.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "init " + appId + " (stand-in: no crash report service)");
    }
}
