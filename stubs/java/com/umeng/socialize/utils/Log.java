// Stand-in for UMeng Share (com.umeng.socialize), written for this app from its callers, with only
// the members the app calls. No share app is on this device: sharing always fails.
package com.umeng.socialize.utils;

/** UMeng's log: writes to the Android log. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg == null ? "null" : msg);
    }
}
