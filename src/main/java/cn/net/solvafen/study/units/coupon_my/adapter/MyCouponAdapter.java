/*
 * Binds a JSON array of coupons to RecyclerView rows. Each row shows the face value from
 * valueText, the name, the condition text and the expiry date, and greys the value once the coupon
 * can no longer be used. Row clicks go to an optional item listener with the current adapter
 * position. The use link appears only for usable experience coupons, and only when a disc listener
 * is set; it passes the coupon id. setData swaps the whole array and redraws, and a null array
 * counts as empty.
 */
package cn.net.solvafen.study.units.coupon_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优惠券列表: 面值, 名称, 使用条件, 有效期; 体验券可立即体验
 */
public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.CouponHolder> {
    /**
     * Protected so subclasses can reach the context and the bound array.
     */
    protected Context context;
    protected JSONArray data;
    private OnItemClickListener itemClickListener;
    private OnItemDiscListener itemDiscListener;

    public MyCouponAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final CouponHolder holder, int position) {
        // position indexes data directly, so data must not change without setData or a notify
        // call.
        final JSONObject coupon = data.getJSONObject(position);
        holder.tvValue.setText(valueText(coupon));
        holder.tvName.setText(coupon.getString("name"));
        holder.tvCondition.setText(coupon.getString("text"));
        // pd_to is in seconds and is multiplied by 1000 for Date.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(coupon.getLongValue("pd_to") * 1000));
        holder.tvDate.setText("有效期至 " + date);
        // Same test as the model's: status "0" and expiry not yet passed; with pd_to 100 the
        // coupon stays usable while the clock reads at most 100000 ms.
        boolean usable = "0".equals(coupon.getString("status")) && coupon.getLongValue("pd_to") * 1000 >= System.currentTimeMillis();
        holder.tvValue.setTextColor(usable ? Style.red1 : Style.gray2);
        boolean experience = "experience".equals(coupon.getString("type"));
        // Holders are recycled, so visibility is set on every bind in both directions; otherwise a
        // hidden row could inherit a visible link.
        holder.tvUse.setVisibility(experience && usable && itemDiscListener != null ? View.VISIBLE : View.GONE);
        // Replaced on every bind so the click carries this row's coupon id; it can only fire while
        // visible, and it is visible only when a disc listener exists.
        holder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemDiscListener.onItemDisc(coupon.getString("id"));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the index stays correct after
                    // items move; RecyclerView reports -1 while the row has no position.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 面值: 满减券 ¥20, 折扣券 8.5折, 体验券 体验
     */
    public static String valueText(JSONObject coupon) {
        // Any type other than cash and discount, experience included, falls to the default text.
        switch (coupon.getString("type")) {
            case "cash":
                return "¥" + coupon.getString("value");
            case "discount":
                return coupon.getString("value") + "折";
            default:
                return "体验";
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemDiscListener(OnItemDiscListener listener) {
        itemDiscListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDiscListener {
        void onItemDisc(String curid);
    }

    public static class CouponHolder extends RecyclerView.ViewHolder {
        public TextView tvValue;
        public TextView tvName;
        public TextView tvCondition;
        public TextView tvDate;
        public TextView tvUse;
        public ImageView ivSelect;

        public CouponHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCondition = itemView.findViewById(R.id.tv_condition);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvUse = itemView.findViewById(R.id.tv_use);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
