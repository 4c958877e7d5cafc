// Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
// callers, with only the members the app calls. No location service here: a fix comes only from
// LocationClient.setTestLocation, for tests.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for location fixes. start() hands the test fix (see {@link #setTestLocation}) to the
 * registered listeners on the main thread, if one is set and the client is still started by
 * then; without a test fix nothing ever comes.
 */
public class LocationClient {

    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** For tests: the fix every later start() delivers (null: none). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = testLocation;
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
