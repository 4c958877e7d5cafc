/*
 * Plain data holder that pairs a display label with the field k.
 */
package cn.net.solvafen.study.units.user_wallet.model;

/**
 * 充值面板切换按钮数据对象
 */
public class UserWalletSwitchBean {

    public String label;
    public String k;

}
