/*
 * Binds one UserTransactionAreaBean to a row with a label, an optional subtitle and an amount
 * whose text and colour depend on the row type. The constructor finds the three views, gives them
 * one font size and reads a JSON array from Pdu.dp. setData then fills the row each time the
 * holder is bound. A tap on the amount is reported through OnItemCouponListener, which must be
 * registered with setOnItemCouponListener before any tap because it is called without a null
 * check.
 */
package cn.net.solvafen.study.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;
    private OnItemCouponListener mItemCouponListener;
    private  JSONArray  dataArray;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);
        tv_label = $(R.id.tv_label);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_amount = $(R.id.tv_amount);
        // All three texts share one size from the app style, computed once per holder rather than
        // on every bind.
        int fontSize = SkbApp.style.fontsize(28, false);
        tv_label.setTextSize(fontSize);
        tv_subtitle.setTextSize(fontSize);
        tv_amount.setTextSize(fontSize);
        dataArray = Pdu.dp.getJsonArray("p.user.coupon");

    }

    @Override
    public void setData(UserTransactionAreaBean data) {
        tv_label.setText(data.label);
        // Set again on each bind because holders are recycled; the callback always receives an
        // empty string, whatever the row.
        tv_amount.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemCouponListener.onItemDisc("");
                    }
                }
        );
        //副标题
        if (data.subtitle != null) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(data.subtitle);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
            // subtitle keep the same layout.
            tv_subtitle.setVisibility(View.INVISIBLE);
        }

        //label的颜色，字体颜色
        if (data.color != null) {
            String colorStr = Pdu.dp.str(data.color);
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // data.color must resolve through Pdu.dp.str to a colour string such as #RRGGBB.
            int color = Color.parseColor(colorStr);
            tv_amount.setTextColor(color);
            // The label turns red only when the amount colour equals Style.red1 exactly; any other
            // colour leaves it gray1.
            if (Style.red1 == color)
                tv_label.setTextColor(Style.red1);
            else
                tv_label.setTextColor(Style.gray1);
        } else {
            tv_amount.setTextColor(Style.black1);
            tv_label.setTextColor(Style.gray1);
        }

        // data.type must be non-null, and the branches below may override the amount colour chosen
        // above.
        if (data.type.equals("coupon")) {
            //是否可抵扣
            if (data.couponMoney.equals("")) {
                if (data.canCoupon) {
                    tv_amount.setText(data.text2);
                }else{
                    tv_amount.setText(data.text1);
                    tv_amount.setTextColor(Style.black1);
                }
            }else{
                tv_amount.setText(data.couponMoney);
            }
        } else {
            // Non-coupon rows always show the amount in black1, but the label keeps the colour
            // chosen above.
            tv_amount.setText(data.amount);
            tv_amount.setTextColor(Style.black1);
        }
    }

    public void setOnItemCouponListener(OnItemCouponListener itemCouponListener) {
        mItemCouponListener = itemCouponListener;
    }

    public interface OnItemCouponListener {
        void onItemDisc(String value);
    }

}
