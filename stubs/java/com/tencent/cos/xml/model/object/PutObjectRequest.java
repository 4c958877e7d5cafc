// Stand-in for the Tencent COS XML SDK's PutObjectRequest (com.tencent.cos.xml), written for this
// app from its callers.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Upload of the local file srcPath into bucket under cosPath. */
public class PutObjectRequest extends CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
