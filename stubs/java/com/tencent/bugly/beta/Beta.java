// Stand-in for Bugly (com.tencent.bugly, crashreport_upgrade), written for this app from its
// callers, with only the members the app calls. The served jar (1.3.5) fails the JVM's bytecode
// verification under Robolectric ("Expecting a stackmap frame"), so this stand-in replaces it.
// No crash report or upgrade service here: the calls only log.
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {
    /** No upgrade service: nothing is found. */
    public static void checkUpgrade() {
        Log.i("Bugly", "checkUpgrade (stand-in: no upgrade service)");
    }
}
