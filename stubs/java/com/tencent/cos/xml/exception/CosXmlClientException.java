// Stand-in for the Tencent COS XML SDK's CosXmlClientException (com.tencent.cos.xml), written for
// this app from its callers: an upload that failed on this side (file or connection).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
