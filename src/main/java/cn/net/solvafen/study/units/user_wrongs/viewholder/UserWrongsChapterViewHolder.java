/*
 * Shows one knowledge point in the wrong-question chapter list of an EasyRecyclerView adapter,
 * reusing the item_wrongs row layout. All colors, the dot and the click wiring are set once in the
 * constructor. setData then writes only the name, the two counts and the underline. Left and right
 * taps reach the ErvOnItemClickListener with the adapter position, and are dropped while no
 * listener is set.
 */
package cn.net.solvafen.study.units.user_wrongs.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 错题本章节下的一个知识点: 名称, 已巩固数, 待巩固数 (含下级知识点); 左右两边各自可点
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {
    private final TextView title;
    private final TextView tvLeftCount;
    private final TextView tvRightCount;
    private final View underline;
    // 记录类型, 错题本为 "wrong"
    private final String sourceKey;
    private ErvOnItemClickListener ervOnItemClickListener;

    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String sourceKey) {
        super(parent, R.layout.item_wrongs);
        this.sourceKey = sourceKey;
        title = $(R.id.title);
        tvLeftCount = $(R.id.tv_left_count);
        tvRightCount = $(R.id.tv_right_count);
        underline = $(R.id.underline);
        // Gray background and a small dot, matching the child rows of the expandable list, since
        // these points sit below a chapter.
        itemView.setBackgroundColor(Style.gray6);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvLeftCount.setTextColor(Style.green1);
        tvRightCount.setTextColor(Style.red1);
        underline.setBackgroundColor(Style.gray4);
        ((ImageView) $(R.id.iv_dot)).setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(context, 3)));
        $(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the position stays correct after
                // items move. It can be RecyclerView.NO_POSITION (-1) while a layout update is
                // pending.
                if (ervOnItemClickListener != null) ervOnItemClickListener.leftItemERVOnClick(v, getAdapterPosition());
            }
        });
        $(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) ervOnItemClickListener.rightItemERVOnClick(v, getAdapterPosition());
            }
        });
    }

    @Override
    public void setData(PointBean data) {
        title.setText(data.name);
        tvLeftCount.setText(String.valueOf(data.comprehensive.allConsolidate));
        // Uses the comprehensive totals. For example, allWrong 5 and allConsolidate 2 show 3.
        // CommonUtil.fillPoint sets these totals equal to the point's own counts, so comprehensive
        // must be filled before this runs.
        tvRightCount.setText(String.valueOf(data.comprehensive.allWrong - data.comprehensive.allConsolidate));
        // The last point, flagged isEnd by getNoteChapterBean, hides its underline. INVISIBLE
        // keeps the row height unchanged.
        underline.setVisibility(data.isEnd ? View.INVISIBLE : View.VISIBLE);
    }

    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View view, int position);

        void rightItemERVOnClick(View view, int position);
    }
}
