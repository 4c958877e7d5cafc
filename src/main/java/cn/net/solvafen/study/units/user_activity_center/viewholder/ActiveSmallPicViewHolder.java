/*
 * Binds a HomeActiveBean to the small-image row layout. Its views and styling match the
 * large-image holder, and only the layout resource differs. The constructor looks up each view
 * once and fixes colours and font sizes. setData fills the title, summary, time and viewer count,
 * then asks Glide for the image, so the text appears at once while the picture arrives later.
 */
package cn.net.solvafen.study.units.user_activity_center.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeActiveBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ActiveSmallPicViewHolder extends BaseViewHolder<HomeActiveBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    ImageView ivImg;
    LinearLayout llContainer;

    public ActiveSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_active_small);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);

        // Styles set here survive recycling because setData never touches colours or sizes.
        llContainer.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.black1);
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

    @Override
    public void setData(HomeActiveBean data) {
        super.setData(data);
        tvTitle.setText(data.getName());
        tvSummary.setText(data.getSummary());
        tvTime.setText(data.getTime());
        // Appending to a String avoids the setText(int) overload, which would look an int up as a
        // resource id.
        tvViewCount.setText(data.getViewers()+"");

        // When the holder is recycled, this request replaces any pending Glide request on the same
        // ImageView, so the earlier item's load does not finish into this row.
        Glide.with(ivImg.getContext()).load(data.getImg()).into(ivImg);
    }

}
