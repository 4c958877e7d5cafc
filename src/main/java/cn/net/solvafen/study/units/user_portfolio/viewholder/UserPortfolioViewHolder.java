/*
 * Renders one course row: the constructor inflates the item layout, finds its views and applies
 * fixed colours and font sizes, and setData fills in a CourseBean's name, image, summary and
 * status text.
 */
package cn.net.solvafen.study.units.user_portfolio.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.pdu.utils.Style;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {

    View iconLine;
    TextView title;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    LinearLayout llItemUserCourseCenter;

    public UserPortfolioViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_portfolio_course);
        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);

        // Styling runs once per holder rather than per bind, since holders are reused and setData
        // changes only content.
        llItemUserCourseCenter.setBackgroundColor(Style.white1);

        iconLine.setBackgroundColor(Style.themeA1);

        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));

        tvPrice.setTextColor(Style.green1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        title.setText(data.name);
        // Glide loads data.img asynchronously with the application context into ivPic; a new
        // request on the same reused view replaces any earlier one.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        tvPrice.setText(data.statusText);
    }
}
