// Stand-in for the Tencent COS XML SDK's Region (com.tencent.cos.xml), written for this app from
// its callers, with only the members the app calls.
package com.tencent.cos.xml.common;

public enum Region {
    /**
     * Only one region here; the SDK lists many.
     */
    AP_Chengdu("ap-chengdu");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
