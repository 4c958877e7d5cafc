// Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
// callers, with only the members the app calls. No location service here: a fix comes only from
// LocationClient.setTestLocation, for tests.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
