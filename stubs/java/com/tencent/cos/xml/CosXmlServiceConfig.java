// Stand-in for the Tencent COS XML SDK's CosXmlServiceConfig (com.tencent.cos.xml), written for
// this app from its callers, with only the members the app calls.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String appid;
    private final String region;

    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
    }

    public String getAppid() {
        return appid;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String appid;
        private String region;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        /**
         * Ignored here; the COS SDK uses it to enable debug logging.
         */
        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
