package cn.net.solvafen.study.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.QuestionVolumeBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;

/**
 * 有某类记录的题库 (组) 与试卷 (子项), 行为 item_qv_lv1: 名称, 该类记录数与右边的图标 (可点);
 * noteType: mynote 笔记, updnote, favorited 收藏, wrong 错题
 */
public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private List<QuestionSetBean> nwFdata;
    private final String noteType;
    private final String iconUrl;
    private RightIconItemOnClicklistener listener;

    public UserNoteExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata, String noteType) {
        this.activity = activity;
        this.nwFdata = nwFdata;
        this.noteType = noteType;
        iconUrl = SkbApp.style.icon("favorited".equals(noteType) ? "doexercise" : "showlist");
    }

    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return nwFdata == null ? 0 : nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        QuestionSetBean bean = getGroup(groupPosition);
        View view = bindRow(convertView, bean.name, count(bean.noted, bean.updnoted, bean.favorited, bean.wrong));
        view.findViewById(R.id.ll_container).setBackgroundColor(Style.white1);
        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), isExpanded ? R.drawable.round_sub : R.drawable.round_add, null);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.tintDrawable(drawable, Style.themeA1));
        view.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.rightIconItemGroupOnClick(v, groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        QuestionVolumeBean bean = getChild(groupPosition, childPosition);
        View view = bindRow(convertView, bean.name, count(bean.noted, bean.updnoted, bean.favorited, bean.wrong));
        view.findViewById(R.id.ll_container).setBackgroundColor(Style.gray6);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        view.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.rightIconItemChildOnClick(v, groupPosition, childPosition);
            }
        });
        return view;
    }

    private int count(int noted, int updnoted, int favorited, int wrong) {
        switch (noteType) {
            case "mynote":
                return noted;
            case "updnote":
                return updnoted;
            case "favorited":
                return favorited;
            default:
                return wrong;
        }
    }

    private View bindRow(View convertView, String name, int count) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_qv_lv1, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(name);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        TextView tvCount = view.findViewById(R.id.tv_count);
        tvCount.setText("" + count);
        tvCount.setTextColor(Style.themeA1);
        tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, (ImageView) view.findViewById(R.id.iv_icon));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface RightIconItemOnClicklistener {
        void rightIconItemGroupOnClick(View v, int groupPosition);

        void rightIconItemChildOnClick(View v, int groupPosition, int childPosition);
    }
}
