/*
 * Extends the coupon list adapter with a selection state for each row. The parent binds the coupon
 * itself, then this class overlays a selected or unselected mark, or greys out an unavailable
 * coupon and replaces its use button text.
 */
package cn.net.solvafen.study.units.user_transaction.adapter;

import android.content.Context;
import android.view.View;

import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.solvafen.study.units.user_transaction.model.SelectCouponBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 选择优惠券的列表: 优惠券行加上选择状态 (0 未选, 1 已选, 2 不可用, 显示 area_list.text3)
 */
public class SelectCouponAdapter extends MyCouponAdapter {
    /**
     * Runs parallel to the coupon array, with index i describing coupon i, so both must keep the
     * same order and length.
     */
    private List<SelectCouponBean> states;
    private JSONObject areaList;

    public SelectCouponAdapter(Context context, JSONArray coupons, List<SelectCouponBean> states, JSONObject areaList) {
        super(context, coupons);
        this.states = states;
        this.areaList = areaList;
    }

    /**
     * States are replaced before the parent setData, so any rebind that follows reads the new
     * list.
     */
    public void setData(JSONArray coupons, List<SelectCouponBean> states) {
        this.states = states;
        setData(coupons);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String select = states.get(position).select;
        // The mark is made visible first because a recycled holder may still have it hidden from
        // an unavailable coupon.
        holder.ivSelect.setVisibility(View.VISIBLE);
        if (select.equals("2")) {
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvUse.setVisibility(View.VISIBLE);
            holder.tvUse.setText(JsonUtil.getJsonData(areaList, "text3"));
            // Removing the listener stops an unavailable coupon's button from acting on taps.
            holder.tvUse.setOnClickListener(null);
            holder.tvUse.setTextColor(Style.gray2);
            holder.tvValue.setTextColor(Style.gray2);
        } else if (select.equals("1")) {
            CommonUtil.bindImgWithColor(SkbApp.style.icon("xuanzhong"), Style.themeA1, holder.ivSelect);
        } else {
            CommonUtil.bindImgWithColor(SkbApp.style.icon("no_xuanzhong"), Style.gray2, holder.ivSelect);
        }
    }
}
