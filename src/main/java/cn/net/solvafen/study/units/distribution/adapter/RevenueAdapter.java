/*
 * Shows revenue records in a recycler list: each row inflates item_dis_reve and is filled from one
 * RevenueBean. The constructor keeps the passed JSON and reads its top-level text1 key into a
 * public field.
 */
package cn.net.solvafen.study.units.distribution.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.distribution.model.RevenueBean;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.TextViewGradient;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RevenueAdapter extends RecyclerArrayAdapter<RevenueBean> {
    public String text1;
    JSONObject json;

    public RevenueAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        text1 = JsonUtil.getJsonData(json, "text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RevenueBean> {
        /**
         * Field initializers run after the super constructor call that receives the row layout, so
         * these lookups happen once that layout has been handed over.
         */
        TextViewGradient tvName = $(R.id.tv_name);
        TextView tvOrder = $(R.id.tv_order);
        TextView tvPrice = $(R.id.tv_price);

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_reve);
            // Styling that does not depend on row data is set once per holder here instead of on
            // every setData call.
            tvName.setGradientScope(800);
            tvName.setColor(Color.parseColor("#000000"));
        }

        @Override
        public void setData(RevenueBean data) {
            super.setData(data);
            tvName.setText(data.description);
            tvOrder.setText(data.created);
            tvPrice.setText(data.money);
        }
    }
}
