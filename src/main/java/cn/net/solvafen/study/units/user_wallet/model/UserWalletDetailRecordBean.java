package cn.net.solvafen.study.units.user_wallet.model;

/**
 * 交易记录数据对象
 */
public class UserWalletDetailRecordBean {

    /**
     * All fields stay strings, including amount and created, as they arrive; parse them before any
     * arithmetic or sorting.
     */
    public String reference_no; //参考交易编号
    public String userid;
    public String created;  //交易时间
    public String amount;   //交易金额
    public String reason;   //交易原因
    public String description;  //交易描述
    public String paymenttype;  //支付方式
    public String id;   //交易编号
}
