/*
 * Binds a question set card in a recycler list. The constructor finds the card views once and
 * applies fixed colours and text sizes, and setData then fills texts, status colour and tag
 * visibility for each item. Coupon and shipping tags follow their own flags, while the row that
 * holds them also depends on status. Tag icons load asynchronously through Glide with the
 * application context.
 */
package cn.net.solvafen.study.units.user_question_set_list.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 题库卡片: 名称, 简介, 状态文字 (status 1 出售中, 2 免费, 3 身份专享, 4 已拥有); 出售中的题库显示领券与包邮标签
 */
public class UserQSListViewHolder extends BaseViewHolder<QuestionSetBean> {
    private final TextView title, tvStatus, tvSummary, tvCoupon, tvExpress;
    private final ImageView ivCoupon, ivExpress;
    private final View llTags;

    public UserQSListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_qs_list);
        title = $(R.id.title);
        tvStatus = $(R.id.tv_status);
        tvSummary = $(R.id.tv_summary);
        tvCoupon = $(R.id.tv_coupon);
        tvExpress = $(R.id.tv_express);
        ivCoupon = $(R.id.iv_coupon);
        ivExpress = $(R.id.iv_express);
        llTags = $(R.id.ll_tags);
        // Styling happens once per holder here, because setData only changes texts, visibility and
        // the status colour.
        $(R.id.ll_item_qs).setBackground(DrawableUtil.generateDrawable(Style.white1, 20));
        $(R.id.icon_line).setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvSummary.setTextColor(Style.gray1);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(QuestionSetBean data) {
        title.setText(data.name);
        tvSummary.setText(data.summary);
        tvStatus.setText(data.statusText);
        // The status colour is reset on every bind because holders are recycled: owned sets
        // (status 4) turn green and every other status uses the theme colour.
        tvStatus.setTextColor(data.status == 4 ? Style.green1 : Style.themeA1);
        // The tag row shows only when status is 1 and at least one flag is set; for example,
        // status 2 with coupon true hides the whole row even though the coupon views inside it are
        // made visible.
        llTags.setVisibility(data.status == 1 && (data.coupon || data.express) ? View.VISIBLE : View.GONE);
        ivCoupon.setVisibility(data.coupon ? View.VISIBLE : View.GONE);
        tvCoupon.setVisibility(data.coupon ? View.VISIBLE : View.GONE);
        tvCoupon.setText(data.couponLabel);
        // An icon load starts only for a tag that is shown, and it uses the application context
        // rather than the card's.
        if (data.coupon) Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
        ivExpress.setVisibility(data.express ? View.VISIBLE : View.GONE);
        tvExpress.setVisibility(data.express ? View.VISIBLE : View.GONE);
        tvExpress.setText(data.expressLabel);
        if (data.express) Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
    }
}
