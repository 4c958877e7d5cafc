// Stand-in for the Tencent COS XML SDK's CosXmlServiceException (com.tencent.cos.xml), written for
// this app from its callers: an upload the storage refused.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
