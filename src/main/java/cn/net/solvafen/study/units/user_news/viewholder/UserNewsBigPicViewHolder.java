/*
 * Row holder for a news item in the big-picture layout. The constructor looks up each view in
 * item_user_news_big and applies colours and font sizes once, so recycled rows keep that styling.
 * setData then fills only the text fields and the image for each bound item.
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

public class UserNewsBigPicViewHolder extends BaseViewHolder<UserNewsBean> {
    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;

    /**
     * Styling happens here rather than in setData, so it runs once per created row and not on each
     * rebind.
     */
    public UserNewsBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_big);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);
        tvTitle.setTextColor(Style.black1);
        llContainer.setBackgroundColor(Style.white1);
        // The title is given fontsize(28, false) and the other text views fontsize(24, false),
        // matching the other two row holders.
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));

    }

    /**
     * The time-key and view-count-key views are styled but get no text here, so whatever their
     * layout holds stays.
     */
    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // Glide uses the image view's own context, and each rebind starts a new load of data.img
        // into the same view.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);

    }
}
