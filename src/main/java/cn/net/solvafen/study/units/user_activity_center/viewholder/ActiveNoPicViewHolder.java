/*
 * Text-only variant of the activity row, with the same text views and styling as the picture
 * variants. Its layout has no image view, and setData loads nothing from the network. The
 * constructor looks up and styles the views once, and setData overwrites only the four value
 * fields for each item.
 */
package cn.net.solvafen.study.units.user_activity_center.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeActiveBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ActiveNoPicViewHolder extends BaseViewHolder<HomeActiveBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;

    public ActiveNoPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_active_no);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);

        // Background and label styles are fixed for each holder, so they carry over when the
        // holder is reused, without being applied again.
        llContainer.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));

        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));

        // Only the value views are filled in setData, so the two key labels keep whatever text the
        // layout gives them.
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));

        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(HomeActiveBean data) {
        super.setData(data);
        tvTitle.setText(data.getName());
        tvSummary.setText(data.getSummary());
        tvTime.setText(data.getTime());
        // Turned into a String so setText treats it as text rather than as a resource id.
        tvViewCount.setText(data.getViewers()+"");
    }
}
