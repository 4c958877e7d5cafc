/*
 * Row holder for a news item in the small-picture layout item_user_news_small. The constructor
 * finds the text views, container and image view and styles them once. setData fills the four text
 * fields and loads data.img with Glide on each bind. Apart from the layout it uses, its code
 * matches the big-picture holder.
 */
package cn.net.solvafen.study.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_news.model.UserNewsBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsSmallPicViewHolder extends BaseViewHolder<UserNewsBean> {
    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;

    /**
     * All lookups and styling run once per created row, not on each rebind.
     */
    public UserNewsSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_small);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        // The title gets fontsize(28, false) and the other text views fontsize(24, false), as in
        // the other row holders.
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24,false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24,false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24,false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24,false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24,false));
    }

    /**
     * The time-key and view-count-key views get no text here, so their layout text stays.
     */
    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // Glide loads data.img using the image view's context, and each rebind starts a new load
        // into the same view.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);

    }
}
