/*
 * Binds a UserCenterBtnBean to a user-centre menu row with an optional tinted icon, a title, and a
 * trailing area that shows either a round image or a subtitle. The constructor sets colours and
 * font sizes once, and setData runs on every bind to set visibility and content from the bean. The
 * subtitle text depends on data.type: some types read live app state (the current subject, the
 * cached video count, the coupon count) instead of data.subtext.
 */
package cn.net.solvafen.study.units.user_center.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    /**
     * These are initialised after super inflates item_user_center_btn, so each $ call resolves
     * against that layout.
     */
    private final LinearLayout ll_container = $(R.id.ll_container);
    private final ImageView iv_order_icon = $(R.id.iv_order_icon);
    private final TextView tv_title = $(R.id.tv_title);
    private final TextView tv_subtitle = $(R.id.tv_subtitle);

    private final ImageView iv_arrow_r = $(R.id.iv_arrow_r);
    private final FrameLayout fl_sub_container = $(R.id.fl_sub_container);
    private final ImageView iv_sub_icon = $(R.id.iv_sub_icon);
    private final View underline = $(R.id.underline);

    public UserCenterBtnViewHolder(ViewGroup parent, final Context context) {
        super(parent, R.layout.item_user_center_btn);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);

        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // Only the row flagged isEnd draws its divider; every other row hides it with GONE, so the
        // divider takes no height.
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }

        if (data.icon == null) {
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            icon_url = SkbApp.style.iconStr(icon_url);
            // The icon is fetched as a Bitmap rather than loaded straight into the view, so it can
            // be recoloured with Style.gray1 before display. The view is set only when the load
            // succeeds.
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(icon_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                            iv_order_icon.setImageDrawable(tint_drawable);
                        }
                    });
        }

        tv_title.setText(data.label);

        if (data.subtext == null) {
            // INVISIBLE rather than GONE keeps the trailing area's space in the layout when the
            // bean has no subtext.
            fl_sub_container.setVisibility(View.INVISIBLE);
        } else {
            fl_sub_container.setVisibility(View.VISIBLE);
            String subData = Pdu.dp.str(data.subtext);

            // For a portrait, the subtext is loaded as an image into iv_sub_icon and the text view
            // is removed; every other type shows text instead.
            if ("portrait".equals(data.type)) {
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);
                Glide.with(SkbApp.getmContext()).load(subData).into(iv_sub_icon);
            } else {
                iv_sub_icon.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                if ("subject".equals(data.type)) {
                    SubjectBean currentSubject = CommonUtil.getSubject();
                    if (currentSubject != null) {
                        tv_subtitle.setText(currentSubject.name);
                    }
                } else if ("download_my".equals(data.type)) {
                    // The number of entries returned is shown; an empty array clears the text, so
                    // a recycled row keeps no old count.
                    JSONArray videoArray = CacheVideoUtil.getInstance().getVideoStatus(2);
                    if (videoArray.size() > 0) {
                        tv_subtitle.setText(String.valueOf(videoArray.size()));
                    } else {
                        tv_subtitle.setText("");
                    }
                } else if ("coupon_my".equals(data.type)) {
                    // A new model is built on every bind and its data size is shown. For example,
                    // three coupons give "3" and none give an empty subtitle.
                    MyCouponModel model = new MyCouponModel();
                    JSONArray array = model.getData();
                    if (array.size() > 0) {
                        tv_subtitle.setText(String.valueOf(array.size()));
                    } else {
                        tv_subtitle.setText("");
                    }
                } else if("vip_identity".equals(data.type)){
                    // An empty or null value falls back to a fixed prompt string; otherwise the
                    // subtext is shown as is.
                    if(TextUtils.isEmpty(subData)){
                        tv_subtitle.setText("获取VIP");
                    }else{
                        tv_subtitle.setText(subData);
                    }
                }else {
                    // Any other type shows the subtext unchanged.
                    tv_subtitle.setText(subData);
                }
            }
        }
    }
}
