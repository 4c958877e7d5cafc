// Stand-in for the Tencent Cloud SDK's ShortTimeCredentialProvider (com.tencent.qcloud), written
// for this app from its callers. The stand-in storage needs no credentials; they are only kept.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    private final String secretId;

    /**
     * Drops secretKey and duration, which the SDK signs with.
     */
    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
    }

    public String getSecretId() {
        return secretId;
    }
}
