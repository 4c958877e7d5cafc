// Stand-in for the Tencent COS XML SDK's CosXmlProgressListener (com.tencent.cos.xml), written for
// this app from its callers.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
