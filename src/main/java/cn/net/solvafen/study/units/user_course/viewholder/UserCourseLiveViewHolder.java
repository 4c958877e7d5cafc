/*
 * Shows one live-course row in a recycler list. The constructor parses a JSON array of per-status
 * styles once and sets fixed colours and text sizes. Then setData, called for each bound item,
 * picks the separator lines from the row's adapter position and colours and labels the row from
 * the style entry for the item's live status. It also marks whether the item's video is cached.
 * The style array is read, never changed, after construction.
 */
package cn.net.solvafen.study.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course.model.UserCourseLiveBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {

    private final ImageView ivIcon;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvStatus;
    private final TextView tv_cache;

    private final View topLine;
    private final View bottomLine;
    private final View underline;

    private String iconColor;
    /**
     * Indexed by live_status; each entry supplies color1 to color3, icon_color, icon and text1,
     * and text2 is also read for status 3.
     */
    private final JSONArray styleJsonArr;

    public UserCourseLiveViewHolder(ViewGroup parent, String styleArr) {
        super(parent, R.layout.item_user_course_live);


        styleJsonArr = JsonUtil.toJSONArray(styleArr);

        ivIcon = (ImageView) $(R.id.iv_icon);
        tvTime = (TextView) $(R.id.tv_time);
        tvTitle = (TextView) $(R.id.tv_title);
        tvStatus = (TextView) $(R.id.tv_status);
        tv_cache = (TextView) $(R.id.tv_cache);
        topLine = (View) $(R.id.top_line);
        bottomLine = (View) $(R.id.bottom_line);
        underline = (View) $(R.id.underline);

        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tv_cache.setTextColor(Style.themeA1);

        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);

        /***分隔线显示逻辑**/
        int pos = getAdapterPosition();
        int count = this.getOwnerAdapter().getItemCount();
        // With count 3, position 0 hides its top line, position 2 hides its bottom line and
        // position 1 shows both; a list of one item shows neither.
        if (count >= 2) {
            if (pos == 0) {
                // 只有两条以上总会显示第一条
                // 隐藏上面线显示下面线
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else if (pos == count - 1) {
                // 显示上面隐藏下面
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                // 显示上下
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            // 隐藏上下
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // live_status is used directly as the array index, so it must lie within the style array's
        // size.
        JSONObject styleJsonObj = styleJsonArr.getJSONObject(data.live_status);

        String color1 = styleJsonObj.getString("color1");
        color1 = Pdu.dp.str(color1);

        String color2 = styleJsonObj.getString("color2");
        color2 = Pdu.dp.str(color2);

        String color3 = styleJsonObj.getString("color3");
        color3 = Pdu.dp.str(color3);

        iconColor = styleJsonObj.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);

        String icon = styleJsonObj.getString("icon");
        icon = SkbApp.style.iconStr(icon);
        // Color.parseColor throws IllegalArgumentException if the resolved colour string is not a
        // colour it accepts.
        CommonUtil.bindImgWithColor(icon, Color.parseColor(iconColor), ivIcon);

        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);
        String text1, text2;
        // Status 3 appends progress when vod_lastaction is positive: vod_time "40:00", text2 T and
        // vod_lastaction 35 give "40:00  T:35%"; zero or less shows vod_time and text1 instead.
        if (3 == data.live_status) {
            text1 = styleJsonObj.getString("text1");
            text2 = styleJsonObj.getString("text2");
            if (data.vod_lastaction > 0) {
                tvStatus.setText(data.vod_time + "  " + text2 + ":" + data.vod_lastaction + "%");
            } else {
                tvStatus.setText(data.vod_time + "  " + text1);
            }
        } else {
            text1 = styleJsonObj.getString("text1");
            tvStatus.setText(text1);
        }

        int cacheStatus = CacheVideoUtil.getInstance().checkVideoCache(data.folder);

        // Only status 2 from checkVideoCache shows the label; every other value sets empty text,
        // which also clears a label left by an earlier item when the holder is reused.
        if (cacheStatus == 2){
            tv_cache.setText("已缓存");
        }else {
            tv_cache.setText("");
        }

    }
}
