/*
 * Binds one HomeActiveBean to a row layout holding a title, summary, time, viewer count and a
 * large image. The constructor looks up the views once and applies fixed colours and font sizes.
 * setData is called for each bound item and only replaces the text and the image, so the styling
 * stays in place as the holder is reused.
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

public class ActiveBigPicViewHolder extends BaseViewHolder<HomeActiveBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;

    public ActiveBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_active_big);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);

        // The two key labels are styled here, but their text is never set in this class.
        tvTitle.setTextColor(Style.black1);
        llContainer.setBackgroundColor(Style.white1);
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
        // Converting the count to a String makes setText show it as text; if getViewers returns an
        // int, passing it directly would be read as a string resource id.
        tvViewCount.setText(data.getViewers()+"");
        // Glide loads the image asynchronously. A new request on the same ImageView replaces the
        // previous one when the holder is recycled.
        Glide.with(ivImg.getContext()).load(data.getImg()).into(ivImg);
    }

}
