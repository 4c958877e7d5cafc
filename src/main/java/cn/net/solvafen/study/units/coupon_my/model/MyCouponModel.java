package cn.net.solvafen.study.units.coupon_my.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

/**
 * 用户的优惠券: p.user.coupon
 */
public class MyCouponModel {

    /**
     * 用户持有的优惠券, 没有时为空数组
     */
    public JSONArray getData() {
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        return coupons == null ? new JSONArray() : coupons;
    }
}
