/*
 * Binds a two-level knowledge-point tree to an expandable list. Groups are konwledgeModel.point
 * and children are each point's child list. Every row shows done over total, consolidated over
 * wrong, and a rounded percent donut. Its exercise button runs the command parsed from the
 * btn_doexercise JSON, with the row's point key written into the param. setNewData only swaps the
 * model reference and sends no change notification.
 */
package cn.net.solvafen.study.units.exer_chapter.adapter;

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

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.KonwledgeModel;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.DonutProgress;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {

    private  Activity activity;
    private KonwledgeModel konwledgeModel;
    /**
     * Icon string from the button JSON, resolved through the app style and tinted per row.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * Not final: each click writes the clicked point key into it and stores the result, so the
     * next click starts from the previously updated string.
     */
    private String param;

    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel konwledgeModel, String btn_doexercise) {
        this.activity = activity;
        this.konwledgeModel = konwledgeModel;
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");

    }

    /**
     * Returns param with the value at options.constructParam.point set to key.
     */
    private String genParam(String param, String key){
        return  Pdu.dp.updateNode(param, "options.constructParam.point", key);
    }

    @Override
    public int getGroupCount() {
        // A null point list counts as zero groups.
        return konwledgeModel.point == null ? 0 :konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children.
        return konwledgeModel.point.get(groupPosition).child == null ? 0 : konwledgeModel.point.get(groupPosition).child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return konwledgeModel.point == null ? null : konwledgeModel.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        // Returns null when either the point list or that group's child list is null.
        return konwledgeModel.point == null || konwledgeModel.point.get(groupPosition).child == null ? null : konwledgeModel.point.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, reported as stable; a child id is only its position, so it
        // repeats across groups.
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
        ViewHolder viewHolder;
        // Inflates and caches the views once per new row; a reused row keeps its old state, so
        // every property is set again below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.top_line = convertView.findViewById(R.id.top_line);
            viewHolder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        viewHolder.top_line.setBackgroundColor(Style.themeA1);
        final PointBean pointBean = konwledgeModel.point.get(groupPosition);
        viewHolder.title.setText(pointBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        viewHolder.tv_done.setText("已练："+pointBean.comprehensive.allDone+"/"+pointBean.questiontotal);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24,false));
        viewHolder.tv_consolidate.setText("巩固："+pointBean.comprehensive.allConsolidate+"/"+pointBean.comprehensive.allWrong);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24,false));
        // Rounds the percent half up: 7 of 20 gives 35.0+0.5, so 35; 2 of 3 gives 66.67+0.5, so
        // 67. With questiontotal 0 the double division gives NaN (cast to 0) when allDone is 0,
        // otherwise Infinity (cast to Integer.MAX_VALUE).
        int pro = (int) (pointBean.comprehensive.allDone*100.0/pointBean.questiontotal+0.5);
        viewHolder.donut_process.setProgress(pro);
        viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        viewHolder.underline.setBackgroundColor(Style.gray4);

        CommonUtil.bindImgWithColor(doexercise_url,Style.themeA1,viewHolder.iv_doexercise);

        // A group with children shows the expand dot: round_sub when expanded, with bottom_line
        // shown to join the children, and round_add when collapsed. A leaf group shows a plain
        // round dot instead.
        if (pointBean.child!= null && pointBean.child.size()!=0) {
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            if (isExpanded) {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_draw = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_draw);
                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_draw = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_draw);
                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);
            // Filled circle in the theme color with a 3dp radius.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            viewHolder.iv_dot2.setImageDrawable(drawable);
            viewHolder.underline.setVisibility(View.VISIBLE);
        }

        // Set again on each bind so the click uses this row's pointBean, not one from a recycled
        // row.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result is stored back into the shared field before the command runs.
                param = genParam(param, pointBean.key);
                Pdu.cmd.run(activity,cmdType,param);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            viewHolder = new ChildViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.top_line = convertView.findViewById(R.id.top_line);
            viewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            /**
             * 此处增加点击事件，跳转到答题界面
             */
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        viewHolder.top_line.setBackgroundColor(Style.themeA1);
        // Child rows read from the group's child list; the model lists must not be null here.
        final PointBean pointBean = konwledgeModel.point.get(groupPosition).child.get(childPosition);
        viewHolder.title.setText(pointBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        viewHolder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        viewHolder.iv_dot.setImageDrawable(drawable);

        viewHolder.tv_done.setText("已练："+pointBean.comprehensive.allDone+"/"+pointBean.questiontotal);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24,false));
        viewHolder.tv_consolidate.setText("巩固："+pointBean.comprehensive.allConsolidate+"/"+pointBean.comprehensive.allWrong);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24,false));
        viewHolder.underline.setBackgroundColor(Style.gray4);

        int pro = (int) (pointBean.comprehensive.allDone*100.0/pointBean.questiontotal + 0.5);
        viewHolder.donut_process.setProgress(pro);
        viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        CommonUtil.bindImgWithColor(doexercise_url,Style.themeA1,viewHolder.iv_doexercise);

        // For the last child, bottom_line and underline are hidden so the connector and divider
        // end at that child.
        if (isLastChild) {
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);
            viewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
            viewHolder.underline.setVisibility(View.VISIBLE);
        }

        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, pointBean.key);
                Pdu.cmd.run(activity,cmdType,param);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of a group row (item_point_lv0), kept in the row's tag.
     */
    static class ViewHolder {
        TextView title,tv_done,tv_consolidate;
        ImageView iv_dot, iv_dot2,iv_doexercise;
        LinearLayout ll_dot;
        View bottom_line, top_line,underline;
        DonutProgress donut_process;
        FrameLayout fl_exercise;

    }

    /**
     * Cached views of a child row (item_point_lv1); ll_container is found by the fl_container id.
     */
    static class ChildViewHolder {
        TextView title,tv_done,tv_consolidate;
        View bottom_line, top_line, underline;
        LinearLayout ll_container;
        ImageView iv_dot,iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;

    }

    /**
     * Only replaces the model; the list shows the new data only after the adapter is notified
     * elsewhere.
     */
    public void setNewData(KonwledgeModel newData) {
        konwledgeModel = newData;
    }
}
