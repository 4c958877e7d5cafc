/*
 * Turns a list of ProductListBean items into cart rows, each with an image, name, price, count,
 * and add, reduce, delete and whole-row controls. Rows never change the data themselves. Each
 * control passes the row's data position (and, for add and reduce, the item's count) to one of
 * four listener interfaces, which the owning screen registers through setters. Each product image
 * loads only after a placeholder image has loaded, and that placeholder becomes its error image.
 * The add and reduce icons are taken from the first item in the list.
 */
package cn.net.solvafen.study.units.shop_cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean> {
    String noImgUrl;
    /**
     * A single field shared by all rows; each row's placeholder load overwrites it.
     */
    private Drawable NoImgDrawable;

    public ShopCartAdapter(Context context,String noimg) {
        super(context);
        // The placeholder address is resolved once, here, from the icon name passed in.
        this.noImgUrl= SkbApp.style.iconStr(noimg);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductAddHolder(parent);
    }

    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        /**
         * These $() lookups are field initialisers, so they run after super(parent, layout) has
         * inflated the row and find views in item_product_cart.
         */
        TextView tv_num = $(R.id.tv_num);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_price = $(R.id.tv_price);
        ImageView iv_add = $(R.id.iv_add);
        ImageView iv_redece = $(R.id.iv_redece);
        ImageView iv = $(R.id.iv);
        LinearLayout ll_delete = $(R.id.ll_delete);
        RelativeLayout rl_view = $(R.id.rl_view);
        FrameLayout fl_add = $(R.id.fl_add);
        FrameLayout fl_redece = $(R.id.fl_redece);

        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);
            // The add icon for every row comes from the first item's addNum. The list must hold at
            // least one item when a holder is created, or get(0) throws.
            List<ProductListBean> list =  ShopCartAdapter.this.getAllData();
            CommonUtil.bindImgWithColor(list.get(0).addNum, Style.black1,iv_add);
            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32, false));
            tv_num.setTextSize(SkbApp.style.fontsize(30, false));
            tv_num.setTextColor(Style.black1);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            tv_name.setText(data.getName());
            // Currency and amount are joined with no separator, e.g. "$" and "12.50" give
            // "$12.50".
            tv_price.setText(data.currency + data.getAmount());
            tv_num.setText(String.valueOf(data.count));

            final RequestOptions requestOptions = new RequestOptions();
            // The placeholder is cached on disk as a decoded resource. Its bitmap becomes a
            // Drawable and is used as the error image for the product image, so the product load
            // starts only after the placeholder is ready.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getContext()).asBitmap()
                    .load(noImgUrl)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            RequestOptions requestOptions=new RequestOptions();
                            requestOptions.error(NoImgDrawable);
                            Glide.with(SkbApp.getmContext())
                                    .load(data.getImg())
                                    .apply(requestOptions)
                                    .into(iv);


                        }
                    });

            //判断数量
            if (data.count == 1) {
                // A count of exactly 1 greys the reduce icon (gray2); any other count shows it in
                // black1. Only the colour changes; the reduce click still fires.
                CommonUtil.bindImgWithColor(ShopCartAdapter.this.getAllData().get(0).redeceNum,Style.gray2,iv_redece);
            } else {
                CommonUtil.bindImgWithColor(ShopCartAdapter.this.getAllData().get(0).redeceNum,Style.black1,iv_redece);
            }
            //添加
            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from getDataPosition() at click time. The count is
                    // read from the bound item when the click happens.
                    mItemAddListener.onItemAdd(v, getDataPosition(), data.count);
                }
            });
            //减少
            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemRedeceListener.onItemRedece(v, getDataPosition(), data.count);
                }
            });
            //清除
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.onItemDelete(v, getDataPosition());
                }
            });
            //点击
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mClickListener.onClick(v, getDataPosition());
                }
            });
        }
    }

    /**
     * Each of the four listeners must be set before its control is tapped, since the row handlers
     * call them without a null check.
     */
    private OnItemAddListener mItemAddListener;

    public interface OnItemAddListener {
        void onItemAdd(View view, int postion, int count);
    }

    public void setOnItemAddListener(OnItemAddListener itemAddListener) {
        mItemAddListener = itemAddListener;
    }

    private OnItemRedeceListener mItemRedeceListener;

    public interface OnItemRedeceListener {
        void onItemRedece(View view, int postion, int count);
    }

    public void setOnItemRedeceListener(OnItemRedeceListener itemRedeceListener) {
        mItemRedeceListener = itemRedeceListener;
    }

    private OnItemDeleteListener mItemDeleteListener;

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int postion);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        mItemDeleteListener = itemDeleteListener;


    }

    private OnClickListener mClickListener;

    public interface OnClickListener {
        void onClick(View view, int postion);
    }

    /**
     * This is the adapter's own OnClickListener interface, not View.OnClickListener; it fires when
     * a row's rl_view is tapped, with the row's data position.
     */
    public void setOnClickListener(OnClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

}
