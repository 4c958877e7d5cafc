/*
 * Binds one option button of a pop-up list. The constructor looks up the icon and label views and
 * applies the shared Style colours and font size once per holder. setData then fills in the label
 * and starts an asynchronous Glide load of the icon. The icon arrives as a bitmap and is tinted
 * with the theme colour before it is shown, so the downloaded image's own colours are replaced.
 */
package cn.net.solvafen.study.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.PopOptionsBtnBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {
    private ImageView ivIcon;

    private TextView tvLabel;

    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_options);
        LinearLayout llContainer = ($(R.id.ll_container));
        ivIcon = ($(R.id.iv_icon));
        tvLabel = ($(R.id.tv_label));

        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(PopOptionsBtnBean data) {
        super.setData(data);
        // The bean's icon field is turned into a loadable address through the app style before
        // Glide receives it.
        final String iconUrl = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable,Style.themeA1);
                        ivIcon.setImageDrawable(tint_drawable);
                    }
                });

    }
}
