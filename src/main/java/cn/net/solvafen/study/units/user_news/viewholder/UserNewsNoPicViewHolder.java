/*
 * Row holder for a news item without a picture, using the item_user_news_no layout. It finds and
 * styles the same text views as the picture rows but has no image view. setData sets title,
 * summary, issue time and view count for each bound item.
 */
package cn.net.solvafen.study.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_news.model.UserNewsBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsNoPicViewHolder extends BaseViewHolder<UserNewsBean> {
    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;

    /**
     * Views are found once in the layout and then coloured and sized, so recycled rows keep the
     * styling.
     */
    public UserNewsNoPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_no);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        // Same sizes as the picture rows: the title gets fontsize(28, false), the rest
        // fontsize(24, false).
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
     * Only four text views change per item; the two key views keep their layout text.
     */
    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
    }
}
