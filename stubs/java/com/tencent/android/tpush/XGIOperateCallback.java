// Stand-in for XG push's operation callback (com.tencent.android.tpush), written for this app from
// its callers, with only the members the app calls.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
