/*
 * Binds ProductListBean items into item_product_list rows for an EasyRecyclerView list. Each row
 * shows the price, title, image, summary, an optional sales label and a struck-through original
 * price. A cart icon reflects whether ShoppingcartUtil counts the product's number as already in
 * the cart. Tapping the cart area swaps the icon and reports the row's position and new state to
 * the OnItemCartListener, so setOnItemCartListener must be called before any row can be tapped.
 */
package cn.net.solvafen.study.units.shop_productlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;
import cn.net.solvafen.study.utils.ShoppingcartUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {
    /**
     * Used as Glide's error image for the product picture; setData(Drawable) replaces it, and the
     * new image applies to rows bound after the change.
     */
    Drawable drawable;
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListHolder(parent);
    }

    public ProductListAdapter(Context context, Drawable NoImgDrawable) {
        super(context);
        drawable =NoImgDrawable;
    }
    public void setOnItemCartListener(OnItemCartListener listener) {
        mItemCartListener = listener;
    }
    public interface OnItemCartListener {
        /**
         * isCart is true when the tap switched the row to the added icon and false when it
         * switched back.
         */
        void onItemCart(View view, int posion, boolean isCart);
    }

    private OnItemCartListener mItemCartListener;

    public void setData(Drawable NoImgDrawable) {
        drawable =NoImgDrawable;
    }

    class ProductListHolder extends BaseViewHolder<ProductListBean> {
        View view = $(R.id.view);
        TextView tv_desc = $(R.id.tv_desc);
        TextView tv_price = $(R.id.tv_price);
        TextView tv_title = $(R.id.tv_title);
        ImageView iv = $(R.id.iv);
        ImageView iv_car = $(R.id.iv_car);
        FrameLayout fl_car = $(R.id.fl_car);
        TextView tv_old_price = $(R.id.tv_old_price);
        TextView tv_buy_num = $(R.id.tv_buy_num);
        /**
         * Holders are reused across items, so setData resets this flag on every bind from the cart
         * count and not from the previous item's state.
         */
        boolean isClick = false;
        int sp24 = SkbApp.style.fontsize(24, false);

        public ProductListHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            tv_price.setTextColor(Style.themeA1);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(ProductListBean data) {
            super.setData(data);

            view.setBackgroundColor(Style.gray5);
            // Currency and amount are joined as text, so a currency of "¥" and an amount of "12.5"
            // show as "¥12.5".
            tv_price.setText(data.currency + data.getAmount());
            tv_title.setText(data.getName());

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(drawable);

            Glide.with(SkbApp.getmContext()).load(data.getImg()).apply(requestOptions).into(iv);
            tv_desc.setText(data.getSummary());
            //底部标签 : buyLabel:"已售-件",  buyNums : ""纯数量
        if (ShoppingcartUtil.getInstance().getitemcount(data.getNo())==0){
            Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
            isClick=false;
        }else {
            Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
            isClick=true;
        }

            // A new listener is attached on every bind so that it captures the current item;
            // getDataPosition is read at tap time and so matches the row's current position.
            fl_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClick) {
                        Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart)
                                .into(iv_car);
                        mItemCartListener.onItemCart(v, getDataPosition(), true);

                    } else {
                        Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                        mItemCartListener.onItemCart(v, getDataPosition(), false);
                    }
                    // The flag flips after the listener is told, so the next tap reports the
                    // opposite state.
                    isClick = isClick ? false : true;
                }
            });
            // buyNums must not be null; an empty value hides the label. Otherwise the "-" in
            // buyLabel is replaced, so a buyNums of "30" fills the label's placeholder with 30.
            if (!data.buyNums.equals("")) {
                tv_buy_num.setVisibility(View.VISIBLE);
                tv_buy_num.setText(data.buyLabel.replace("-", data.buyNums));
            } else {
                tv_buy_num.setVisibility(View.GONE);
            }
            tv_old_price.setText(data.currency + data.getAmount_original());
            tv_old_price.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces the whole paint flag set, so strike-through and anti-aliasing are
            // the only flags left on the old-price text.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
        }
    }
}
