/*
 * Binds a course card in a recycler list. Both constructors inflate the same layout and call
 * bindView, which caches the child views and sets their fixed colours, text sizes and white
 * background once per holder. setData then writes the course name, picture, summary, status text,
 * participant count, live badge and coupon or express tags. When a non-empty list was passed in,
 * setData reads the course from that list at the holder's adapter position and ignores its
 * argument.
 */
package cn.net.solvafen.study.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {

    View iconLine;

    TextView title;

    TextView tvLiveStatus;

    ImageView ivPic;

    TextView tvIntro;

    TextView tvPrice;

    TextView tvBuys;

    ImageView ivCoupon;

    TextView tvCoupon;

    ImageView ivExpress;

    TextView tvExpress;

    View v1;

    LinearLayout llItemUserCourseCenter;

    LinearLayout llTags;

    /**
     * Optional source of courses. When it is set and non-empty, it replaces the bean given to
     * setData.
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    public UserCourseCenterViewHolder(ViewGroup parent, List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    private void bindView() {

        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        tvLiveStatus = $(R.id.tv_live_status);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        tvBuys = $(R.id.tv_buys);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);

        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llTags = $(R.id.ll_tags);

        //设置背景
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 20);
        llItemUserCourseCenter.setBackground(drawable);

        iconLine.setBackgroundColor(Style.themeA1);

        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));

        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));

        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));

        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));

        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22, false));

    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);

        if (list != null && list.size() > 0) {
            // The list must be indexed by the same positions as the adapter, or get throws
            // IndexOutOfBoundsException.
            data = list.get(getAdapterPosition());
        }

        title.setText(data.name);

        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);

        tvIntro.setText(data.summary);
        // An empty summary removes the intro line with GONE so it takes no space. Otherwise the
        // line is shown again, which matters because holders are reused.
        if (tvIntro.getText().toString().equals("")){
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }

        tvPrice.setText(data.statusText);
        // participantsLabel is a template, and every "-" in it is replaced by the count: "-
        // joined" with particNum "120" gives "120 joined". With no count and no list, the raw
        // label is shown. With no count but a list, tvBuys is left as it was.
        if (data.particNum == null) {
            if (list == null) {
                tvBuys.setText(data.participantsLabel);
            }
        } else {
            tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
        }

        // The live badge uses INVISIBLE rather than GONE, so it keeps its space in the layout
        // whether or not the course is live.
        if(data.isLive){
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        }else {
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }

        // Only status 1 shows the tag row. Coupon and express are each shown with their icon and
        // label, or hidden with GONE. Any other status hides the whole row but keeps its space.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);

            if (data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }

            if (data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);

            }

        } else {
            llTags.setVisibility(View.INVISIBLE);
        }

    }
}
