// Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
// callers, with only the members the app calls. No location service here: a fix comes only from
// LocationClient.setTestLocation, for tests.
package com.baidu.location;

/** Location settings; the stand-in keeps them but has nothing to use them for. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode;
    private String coorType;
    private boolean isNeedAddress;
    private boolean openGps;
    private boolean ignoreKillProcess = true;
    private boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
