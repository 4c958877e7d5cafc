/*
 * Wraps the map returned by an Alipay payment call, copying resultStatus, result and memo out by
 * key for read-only access.
 */
package cn.net.solvafen.study.units.user_transaction.model;

import java.util.Map;

/**
 * 支付宝 payV2 的返回: resultStatus (9000 成功, 6001 用户取消 …), result, memo
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
