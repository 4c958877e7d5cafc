/*
 * Supplies the rows of an order list. Each holder parses the adapter's list_info JSON for label
 * texts, currency prefix and time icon, then setData fills time, status, price and products from a
 * UserOrderListBean. Orders with several products show a horizontal gallery, and others show one
 * image and name. Clicks on the row or on a gallery item reach the listener from
 * setOnItemClickListener with the row's adapter position, so that listener must be set before any
 * click.
 */
package cn.net.solvafen.study.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_order.model.UserOrderListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {
    /**
     * currency and timeUrl are written by every holder's constructor from the same list_info, so
     * each new holder overwrites them with equal values.
     */
    private String currency;
    private String timeUrl;
    private String list_info;

    public UserOrderListAdapter(Context context,String list_info) {
        super(context);
        this.list_info = list_info;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {
        /**
         * These field initializers run after super(parent, R.layout.item_user_order) returns, so
         * the item layout exists when $ looks the views up.
         */
        ImageView iv =  $(R.id.iv);
        ImageView ivGoods =  $(R.id.iv_goods);
        TextView tvTimeLabel =  $(R.id.tv_time_label);
        TextView tvTime =  $(R.id.tv_time);
        TextView tvStatus =  $(R.id.tv_status);
        TextView tvGoodsName =  $(R.id.tv_goods_name);
        TextView tvPriceLabel =  $(R.id.tv_price_label);
        TextView tvPrice =  $(R.id.tv_price);
        LinearLayout llGoods =  $(R.id.ll_goods);
        LinearLayout llView =  $(R.id.ll_view);
        FrameLayout flView =  $(R.id.fl_view);
        RecyclerView rvGoods =  $(R.id.rv_goods);

        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);
            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);

            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28, false));
            tvTime.setTextSize(SkbApp.style.fontsize(32, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32, false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36, false));

            // list_info is parsed once per holder created, not per bind; each label gets a
            // full-width colon, so text_time "Time" becomes "Time：".
            JSONObject listObj = JsonUtil.toJSONObject(list_info);
            tvTimeLabel.setText(listObj.getString("text_time") + "：");
            tvPriceLabel.setText(listObj.getString("text_total") + "：");
            currency = listObj.getString("currency");
            timeUrl = SkbApp.style.iconStr(listObj.getString("icon_time"));
            CommonUtil.bindImgWithColor(timeUrl,Style.gray3,iv);

            // The product gallery scrolls horizontally; its layout manager is set once here and
            // reused across binds.
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(lm);
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();
        }

        @Override
        public void setData(UserOrderListBean data) {
            super.setData(data);
            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            // The price is the currency string followed by the amount, e.g. currency "$" and
            // amount "9.90" give "$9.90".
            tvPrice.setText(currency+data.getAmount());

            // More than one product selects the gallery; otherwise the first product is shown, so
            // the list must hold at least one entry or get(0) throws.
            if(data.getProducts().size()>1){
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                // A new gallery adapter is made on each bind, and its item clicks report the row
                // position from getAdapterPosition, not the gallery position.
                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(),data.getProducts());
                rvGoods.setAdapter(adapter);
                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mItemClickListener.onItemClick(view,getAdapterPosition());
                    }
                });
            }else{
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);
                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }
            // The listener is attached again on each bind but reads getAdapterPosition at click
            // time, so it reports the row's current position.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v,getAdapterPosition());
                }
            });
        }
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
