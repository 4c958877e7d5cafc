/*
 * Shows course videos as a two-level expandable list: groups are UserCourseVodBean and children
 * are their ChildBean entries. The constructor reads a click command, its parameter template, an
 * icon and two label texts from the vod JSON. A group of type 1 is drawn as a playable video row.
 * Any other group is a chapter that expands to show its children. Tapping a play area checks isBuy
 * or the item's free flag, fills the parameter through genParam and runs the command with
 * Pdu.cmd.run. setBuy, tryVideo and setNewData change what later renders and clicks use.
 */
package cn.net.solvafen.study.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course.model.UserCourseVodBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.DonutProgress;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {
    private List<UserCourseVodBean> userCourseVodBeanList;
    private Activity activity;
    /**
     * cmdType and param come from cmd_click. param is the template that genParam rewrites, and
     * each click stores the result back here. iconUrl is resolved through SkbApp.style.iconStr.
     * text1 labels zero progress, and text2 prefixes a progress percentage.
     */
    private String cmdType, param, iconUrl, text1, text2;
    /**
     * Starts true, so every video can be played until setBuy(false). After that, only items with
     * free not equal to 0 can be played.
     */
    private boolean isBuy = true;
    /**
     * When empty, genParam adds no try node.
     */
    String tryV = "";
    /**
     * Written into every command parameter as is_cache.
     */
    private String is_cache;

    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList, Activity activity, String vod, String is_cache) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        this.activity = activity;
        // Parses the vod JSON once. All five values are read from this one object by dotted path.
        JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
        this.cmdType = JsonUtil.getJsonData(vodJsonObj, "cmd_click.cmdType");
        this.param = JsonUtil.getJsonData(vodJsonObj, "cmd_click.param");
        this.iconUrl = JsonUtil.getJsonData(vodJsonObj, "icon");
        this.iconUrl = SkbApp.style.iconStr(iconUrl);
        this.text1 = JsonUtil.getJsonData(vodJsonObj, "text1");
        this.text2 = JsonUtil.getJsonData(vodJsonObj, "text2");
        this.is_cache = is_cache;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void tryVideo(String tryV) {
        this.tryV = tryV;
    }

    /**
     * Sets nodes under options.constructParam. try is added only when tryV is non-empty. id is the
     * clicked item's id, and is_cache comes from the field. The cache argument only decides open:
     * "local" when the row's cache label has text, otherwise "". Example: a cached row with id 7
     * gets id 7 and open "local".
     */
    private String genParam(String param, int id, String cache) {
        if (!tryV.equals("")) {
            param = Pdu.dp.updateNode(param, "options.constructParam.try", tryV);
        }
        param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        param = Pdu.dp.updateNode(param, "options.constructParam.is_cache", is_cache);
        if (!cache.equals("")) {
            param = Pdu.dp.updateNode(param, "options.constructParam.open", "local");
        } else {
            param = Pdu.dp.updateNode(param, "options.constructParam.open", "");
        }
        return param;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as 0 children, so such a group expands to nothing.
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodBean getGroup(int groupPosition) {
        return userCourseVodBeanList.get(groupPosition);
    }

    @Override
    public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
        // Returns null when the group has no child list.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Inflates item_vod_lv0 only when there is no view to recycle, and keeps the looked-up
        // views in the tag so reused rows skip findViewById.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_subtitle = view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = view.findViewById(R.id.tv_cache);
            holder.iv_dot = view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = view.findViewById(R.id.iv_dot2);
            holder.ll_dot = view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            holder.donut_process = view.findViewById(R.id.donut_process);
            holder.fl_exercise = view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        UserCourseVodBean vodBean = userCourseVodBeanList.get(groupPosition);
        // Text size and color are set on every bind because a recycled view may have been styled
        // for another row.
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.tv_title.setText(vodBean.name);

        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        // A type 1 group is shown as a single video with a cache label, progress ring and play
        // area instead of an expand dot.
        if (vodBean.type == 1) {
            // The label reads "已缓存" only when checkVideoCache returns 2 for the group's folder.
            // The label's text later decides the open mode in genParam.
            if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder)) == 2) {
                holder.tv_cache.setText("已缓存");
            } else {
                holder.tv_cache.setText("");
            }
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // A process of 0 shows text1. Otherwise text2 is followed by the percentage: process
            // 45 gives text2 then "45%". The time goes in front, separated by two spaces.
            String s = vodBean.process == 0 ? text1 : text2 + vodBean.process + "%";
            holder.tv_subtitle.setText(vodBean.time + "  " + s);
            holder.fl_exercise.setVisibility(View.VISIBLE);

            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0f));
            holder.iv_dot2.setImageDrawable(drawable);

            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);

            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);

            // A new listener is set on every bind, so a recycled view always acts on the group it
            // currently shows. The cache label is read when the click happens, not when the row is
            // bound.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a purchase and with free equal to 0, the video does not play and a
                    // short toast says it cannot be previewed.
                    if (isBuy || vodBean.free != 0) {
                        String cache = holder.tv_cache.getText().toString();
                        // The rewritten parameter replaces the param field, so the next click
                        // starts from these values. A try node stays once it has been added.
                        param = genParam(param, vodBean.id, cache);
                        Pdu.cmd.run(activity, cmdType, param);
                    } else
                        Toast.makeText(activity, "该视频不能试看", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // A chapter group hides the video dot and play area and shows number_text as its
            // subtitle.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded: the round_sub drawable tinted themeA1, a visible themed bottom_line and
            // the underline gone. Collapsed: round_add, bottom_line invisible and the underline
            // shown.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View view;

        // Same recycling pattern with item_vod_lv1. ll_container holds the view with id
        // fl_container.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_vod_lv1, null);
            holder = new ChildViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_subtitle = view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = view.findViewById(R.id.tv_cache);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.ll_container = view.findViewById(R.id.fl_container);
            holder.iv_dot = view.findViewById(R.id.iv_dot);
            holder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            holder.donut_process = view.findViewById(R.id.donut_process);
            holder.fl_exercise = view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The child list is used without a null check. A null list gives getChildrenCount 0, so
        // this method is not reached for such groups.
        final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(groupPosition).child.get(childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);

        holder.ll_container.setBackgroundColor(Style.gray6);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0f));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);

        // Same subtitle rule as a type 1 group: text1 at zero progress, otherwise text2 followed
        // by the percentage.
        String s = childBean.process == 0 ? text1 : text2 + childBean.process + "%";
        holder.tv_subtitle.setText(childBean.time + "  " + s);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));

        // Same cache check as for groups, using the child's folder.
        if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder)) == 2) {
            holder.tv_cache.setText("已缓存");
        } else {
            holder.tv_cache.setText("");
        }

        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);

        // The last child hides bottom_line and underline. Other children show both, with
        // bottom_line colored themeA1.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }

        // Same rule as the group click, using the child's free flag and id. The listener is
        // replaced on every bind.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBuy || childBean.free != 0) {
                    String cache = holder.tv_cache.getText().toString();
                    param = genParam(param, childBean.id, cache);
                    Pdu.cmd.run(activity, cmdType, param);
                } else
                    Toast.makeText(activity, "该视频不能试看", Toast.LENGTH_SHORT).show();

            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * Keeps a group row's views so a recycled row can be bound without looking them up again.
     */
    static class ViewHolder {
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        ImageView iv_doexercise, iv_dot, iv_dot2;
        LinearLayout ll_dot;
        TextView tv_title, tv_subtitle, tv_cache;
        View underline, bottom_line, top_line;
    }

    /**
     * Keeps a child row's views for the same reuse.
     */
    static class ChildViewHolder {
        LinearLayout ll_container;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        ImageView iv_dot, iv_doexercise;
        TextView tv_title, tv_subtitle, tv_cache;
        View underline, bottom_line, top_line;
    }

    /**
     * Swaps the list reference and redraws. The isBuy, tryV and param values stay as they were.
     */
    public void setNewData(List<UserCourseVodBean> newData) {
        userCourseVodBeanList = newData;
        notifyDataSetChanged();
    }
}
