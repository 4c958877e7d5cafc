/*
 * Binds one chapter row in a note, favourite or wrong-question outline. The note type given to the
 * constructor picks which icon address is used. In setData, it also picks which counter from the
 * point's comprehensive statistics is shown. The constructor forwards clicks on the count area to
 * an optional listener together with the holder's adapter position, so the hosting screen must
 * register that listener with setErvRightOnItemClickListener. setData reapplies all colours, the
 * round dot and the connector lines on every bind, and it hides the lower lines for the last item.
 */
package cn.net.solvafen.study.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {

    private final TextView tv_count;
    private final TextView title;
    private final View bottom_line;
    private View top_line;
    private final LinearLayout ll_container;
    private final ImageView iv_dot;
    private final View underline;
    private final ImageView iv_icon;
    private final LinearLayout ll_note_count_area;

    /**
     * Holds the point from the latest setData call.
     */
    private PointBean data;

    //表示点的属性 mynote:我的笔记;updnote:修改批注 favorited:被收藏的题 wrong:我的错题
    private String noteType;

    private String showlist_url;

    private BaseUnitActivity activity;

    /**
     * context is cast to BaseUnitActivity, so it must be that activity type or the cast throws
     * ClassCastException. noteType must be non-null, because switching on a null string throws
     * NullPointerException.
     */
    public UserNoteChapterViewHolder(ViewGroup parent, Context context,String noteType) {
        super(parent, R.layout.item_qv_lv1);

        this.activity = (BaseUnitActivity) context;
        this.noteType = noteType;
        
        tv_count = ($(R.id.tv_count));
        title = ($(R.id.title));
        bottom_line = ($(R.id.bottom_line));
        top_line = ($(R.id.top_line));
        ll_container = ($(R.id.ll_container));
        iv_dot = ($(R.id.iv_dot));
        underline = ($(R.id.underline));
        iv_icon = ($(R.id.iv_icon));
        ll_note_count_area = ($(R.id.ll_note_count_area));

        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if(ervRightOnItemClickListener != null){
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v, getAdapterPosition());
                }
            }
        });

        //设置不同类型的图标
        switch (noteType){
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            // For wrong, the icon address is not set, so showlist_url stays null. Any type string
            // not listed also leaves it null.
            case "wrong":
                break;
        }


    }

    @Override
    public void setData(PointBean data) {
        this.data = data;
        title.setText(data.name);
        switch (noteType){
            case "mynote":
                // Concatenating with an empty string turns the counter into text, so 5 becomes
                // "5". comprehensive must be non-null. A type that matches no case sets no count,
                // so a reused row keeps its old number.
                tv_count.setText("" + data.comprehensive.allNoted);
                break;
            case "updnote":
                tv_count.setText("" + data.comprehensive.allUpdnoted);
                break;
            case "favorited":
                tv_count.setText("" + data.comprehensive.allFavorited);
                break;
            case "wrong":
                tv_count.setText("" + data.comprehensive.allWrong);
                break;
        }

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        iv_dot.setImageDrawable(drawable);

        ll_container.setBackgroundColor(Style.gray6);

        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);

        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));

        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);

        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);

        // The last point hides the bottom connector and the underline with INVISIBLE, which keeps
        // their layout space. The else branch shows them again for reused holders.
        if (data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }

    }

    private ERVRightOnItemClickListener ervRightOnItemClickListener;

    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener){
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    /**
     * Implemented by the screen to react to taps on a row's count area. postion is the adapter
     * position.
     */
    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View view, int postion);
    }

}
