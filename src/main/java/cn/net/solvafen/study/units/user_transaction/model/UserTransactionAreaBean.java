package cn.net.solvafen.study.units.user_transaction.model;

/**
 * Display model for one transaction row; every value is a preformatted string.
 */
public class UserTransactionAreaBean {
    // 收入-income    支出-payment  售后-afterSale  跟随上一条打折的收入

    // 正常-normal    退款-refunds  被撤销-cancel

    public String type = "normal";

    // 类型
    public String label;

    // 编号
    public String no;

    // 子标题
    public String subtitle;

    // 日期
    public String text1;
    // 状态
    public String text2;

    // 优惠券抵扣
    public String couponMoney = "";

    // 金额
    public String amount;

    // 金额颜色（涨红跌绿，请传递常量值）
    public String color;

    // 是否存在优惠券
    public boolean canCoupon;

}
