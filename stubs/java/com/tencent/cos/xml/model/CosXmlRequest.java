// Stand-in for the Tencent COS XML SDK's CosXmlRequest (com.tencent.cos.xml), written for this app
// from its callers.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

import java.util.Set;

public abstract class CosXmlRequest {
    CosXmlProgressListener progressListener;

    /** The signature's lifetime in seconds; the stand-in storage needs no signature. */
    public void setSign(long signDuration, Set<String> headers, Set<String> params) {
    }

    public void setProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }
}
