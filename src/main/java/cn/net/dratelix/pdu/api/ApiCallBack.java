/*
 * Delivers the raw reply with a flag for whether the pool changed, or else a failure message.
 */
package cn.net.dratelix.pdu.api;

/**
 * 服务器请求的回调, 都在主线程执行
 */
public interface ApiCallBack {
    void onResponse(String success_result, boolean dp_isupdated);

    void onError(String failed_result);
}
