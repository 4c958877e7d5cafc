/*
 * Binds a UserCenterBtnBean to a settings or profile row whose extras depend on data.type: a
 * subtitle, an arrow, a round image or a dark-mode switch. The constructor sets colours and text
 * sizes once. setData first toggles the dividers and the tinted icon, then hides every extra and
 * lets one switch case reveal what its type needs. Several cases read outside state rather than
 * the bean: the reporter flag and medal image URL through Pdu.dp.get, the current subject, and the
 * dark-mode preference.
 */
package cn.net.solvafen.study.units.user_center.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.GlideCircleTransform;
import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.solvafen.study.widgets.switchbutton.SwitchButton;
import cn.net.dratelix.pdu.Pdu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    /**
     * As in the other holders, these initialisers run after super inflates
     * item_user_center_info_btn.
     */
    private final LinearLayout ll_container = $(R.id.ll_container);
    private final ImageView iv_order_icon = $(R.id.iv_order_icon);
    private final TextView tv_title = $(R.id.tv_title);
    private final TextView tv_subtitle = $(R.id.tv_subtitle);

    private final ImageView iv_arrow_r = $(R.id.iv_arrow_r);
    private final ImageView iv_sub_icon = $(R.id.iv_sub_icon);
    private final SwitchButton switch_btn = $(R.id.switch_btn);

    private final View underline = $(R.id.underline);
    private final View underline2 = $(R.id.underline2);


    /**
     * Title and subtitle get their sizes from SkbApp.style.fontsize with 32 and 28, the same
     * values the fuller button holder uses.
     */
    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, final Context context) {
        super(parent, R.layout.item_user_center_info_btn);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void setData(UserCenterBtnBean data) {
        // Exactly one of the two dividers is visible: underline for the row flagged isEnd,
        // underline2 for every other row.
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        } else {
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }

        if (data.icon == null) {
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            icon_url = SkbApp.style.iconStr(icon_url);
            // Loaded as a Bitmap so it can be tinted Style.gray1 before being set; nothing is set
            // if the load fails.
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

        // The extras are hidden and the subtitle colour reset first, then each case makes its own
        // views VISIBLE; a null type throws in the string switch.
        tv_subtitle.setVisibility(View.GONE);
        tv_subtitle.setTextColor(Style.gray2);
        iv_arrow_r.setVisibility(View.GONE);
        iv_sub_icon.setVisibility(View.GONE);
        switch_btn.setVisibility(View.GONE);
        switch (data.type) {
            // A logout row, like any unlisted type, shows only the icon and title after the reset
            // above.
            case "logout":
                break;
            // Integral shows the subtext as plain text, without an arrow.
            case "integral":
                tv_subtitle.setVisibility(View.VISIBLE);
                tv_subtitle.setText(Pdu.dp.str(data.subtext));
                break;
            case "reporter":
                tv_subtitle.setVisibility(View.VISIBLE);
                iv_arrow_r.setVisibility(View.VISIBLE);
                // The status comes from Pdu.dp.get, not the bean. "1" and "2" are coloured
                // Style.themeA1, and any other value, null included, falls to the Style.gray2
                // label, because equals is called on the literal.
                String reporter = Pdu.dp.get("p.user.profile.reporter");
                if ("1".equals(reporter)) {

                    tv_subtitle.setTextColor(Style.themeA1);
                    tv_subtitle.setText("已认证");
                } else if ("2".equals(reporter)) {
                    tv_subtitle.setTextColor(Style.themeA1);
                    tv_subtitle.setText("认证中");
                } else {
                    tv_subtitle.setTextColor(Style.gray2);
                    tv_subtitle.setText("未认证");
                }
                break;
            case "medal":
                iv_sub_icon.setVisibility(View.VISIBLE);
                // The subtext is stripped of braces and used as a key suffix. For example,
                // "{gold}" becomes the key "c.style.gold", whose value is loaded as the image URL.
                String sbutext = Pdu.dp.str(data.subtext).replace("{", "").replace("}", "");
                String url = Pdu.dp.get("c.style.".concat(sbutext));
                RequestOptions requestOptions = new RequestOptions();
                requestOptions
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(iv_sub_icon.getContext()));
                Glide.with(SkbApp.getmContext()).load(url).into(iv_sub_icon);
                break;
            case "info":
                // Info and password rows only add the forward arrow, with no subtitle.
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;
            case "password":
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;
            // Mobile and nickname rows show both the arrow and the subtext as the subtitle.
            case "mobile":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String subData = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subData);
                break;
            case "nickname":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String subData2 = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subData2);
                break;
            case "normal":
                iv_arrow_r.setVisibility(View.VISIBLE);
                String subData3 = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subData3);
                break;
            case "pattern":
                // The switch is tinted with the theme colour on each bind.
                switch_btn.setTintColor(Style.themeA1);
                // The switch starts from the isDark flag in the private "config" preferences,
                // which is false when it was never stored.
                boolean isDark = getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false);
                switch_btn.setChecked(isDark);
                switch_btn.setVisibility(View.VISIBLE);
                // Toggling hands the choice to ScreenUtils.setDarkMode. The cast requires the
                // holder's context to be an Activity, otherwise a ClassCastException is thrown on
                // the first toggle.
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ScreenUtils.setDarkMode((Activity) getContext(), isChecked);
                    }
                });
                break;

            // Portrait shows the arrow and an image whose URL is the subtext.
            case "portrait":
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);

                String subtext = Pdu.dp.str(data.subtext);

                // Memory and disk caching are both skipped, so each bind loads the avatar from its
                // source before it passes through GlideCircleTransform.
                RequestOptions requestOptions2 = new RequestOptions();
                requestOptions2
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(iv_sub_icon.getContext()));
                Glide.with(SkbApp.getmContext()).load(subtext).apply(requestOptions2).into(iv_sub_icon);
                break;
            case "subject":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // The subtitle shows the current subject's name; when there is none, the text is
                // left unchanged.
                SubjectBean currentSubject = CommonUtil.getSubject();
                if (currentSubject != null) {
                    tv_subtitle.setText(currentSubject.name);
                }
                break;
            default:
                break;
        }
    }
}
