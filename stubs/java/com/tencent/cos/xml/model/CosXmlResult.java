// Stand-in for the Tencent COS XML SDK's CosXmlResult (com.tencent.cos.xml), written for this app
// from its callers.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the stored file can be read, host and path without the scheme (as the service gives it). */
    public String accessUrl;
}
