/*
 * Feeds an ExpandableListView with question sets as groups and their volumes as children. Each row
 * shows a name, a consolidated count and a still-to-consolidate count. Group and child rows are
 * filled by the same bindRow and differ only in background and dot icon. Taps on a row's left or
 * right half go, with their positions, to the listener given to setUserWrongsItemOnClicklistener.
 * That listener is called without a null check, so it has to be set before any row is tapped.
 * setNwFdata only swaps the list, so the caller must notify the list view before it shows the new
 * data.
 */
package cn.net.solvafen.study.units.user_wrongs.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.QuestionVolumeBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;

import java.util.List;

/**
 * 错题本的题库 (组) 和试卷 (子项): 名称, 左边已巩固数, 右边待巩固数 (错题数 − 已巩固), 两边各自可点
 */
public class UserWrongsExpandListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    /**
     * Groups shown. May be null, which getGroupCount reports as zero groups.
     */
    private List<QuestionSetBean> nwFdata;
    private UserWrongsItemOnClicklistener listener;

    public UserWrongsExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata) {
        this.activity = activity;
        this.nwFdata = nwFdata;
    }

    public void setUserWrongsItemOnClicklistener(UserWrongsItemOnClicklistener listener) {
        this.listener = listener;
    }

    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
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
        // Ids are plain positions, which is why hasStableIds returns false: after setNwFdata the
        // same id can name a different set.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (every group has a child 0). That is allowed only because
        // ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        QuestionSetBean bean = getGroup(groupPosition);
        View view = bindRow(convertView, bean.name, bean.consolidate, bean.wrong);
        // The icon is chosen on every bind: minus when expanded, plus when collapsed, tinted with
        // the theme color, so a reused view always follows the group's current state.
        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), isExpanded ? R.drawable.round_sub : R.drawable.round_add, null);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.tintDrawable(drawable, Style.themeA1));
        // Listeners are attached again on every bind; otherwise a reused view would keep reporting
        // the previous row's position.
        view.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftItemGroupOnClick(v, groupPosition);
            }
        });
        view.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightItemGroupOnClick(v, groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        QuestionVolumeBean bean = getChild(groupPosition, childPosition);
        View view = bindRow(convertView, bean.name, bean.consolidate, bean.wrong);
        // Must come after bindRow, which resets the background to white. The gray sets children
        // apart from their group row.
        view.setBackgroundColor(Style.gray6);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        view.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftItemChildOnClick(v, groupPosition, childPosition);
            }
        });
        view.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightItemChildOnClick(v, groupPosition, childPosition);
            }
        });
        return view;
    }

    /**
     * 一行: 名称, 已巩固 (绿), 待巩固 (红)
     */
    private View bindRow(View convertView, String name, int consolidate, int wrong) {
        // Reuses convertView when given, otherwise inflates item_wrongs. Because views are reused,
        // every text and color is set again here rather than once at inflation.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_wrongs, null);
        view.setBackgroundColor(Style.white1);
        TextView title = view.findViewById(R.id.title);
        title.setText(name);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        TextView left = view.findViewById(R.id.tv_left_count);
        left.setText(String.valueOf(consolidate));
        left.setTextColor(Style.green1);
        TextView right = view.findViewById(R.id.tv_right_count);
        // The right side shows what is still to be consolidated, for example wrong 7 and
        // consolidate 3 show 4.
        right.setText(String.valueOf(wrong - consolidate));
        right.setTextColor(Style.red1);
        view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group callbacks carry only the group position. Child callbacks carry both positions, so the
     * receiver can find the volume through getChild.
     */
    public interface UserWrongsItemOnClicklistener {
        void leftItemGroupOnClick(View v, int groupPosition);

        void rightItemGroupOnClick(View v, int groupPosition);

        void leftItemChildOnClick(View v, int groupPosition, int childPosition);

        void rightItemChildOnClick(View v, int groupPosition, int childPosition);
    }
}
