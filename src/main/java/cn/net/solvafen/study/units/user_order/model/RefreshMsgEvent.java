/*
 * Carries one raw order-list reply as a string so each tab can rebuild its list from the same
 * refresh.
 */
package cn.net.solvafen.study.units.user_order.model;

/**
 * 下拉刷新时重新拉取的订单列表 (服务器原始回复), 发给各个页签
 */
public class RefreshMsgEvent {
    private String message;

    public RefreshMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
