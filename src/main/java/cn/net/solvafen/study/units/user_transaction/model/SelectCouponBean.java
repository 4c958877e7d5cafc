package cn.net.solvafen.study.units.user_transaction.model;

/**
 * One coupon row as parsed from the coupon JSON by toJavaList; select holds "0", "1" or "2" as a
 * string.
 */
public class SelectCouponBean {
    public String id;
    // 选择状态
    // 0-未选择  1-选中  2-不可选择
    public String select;
}
