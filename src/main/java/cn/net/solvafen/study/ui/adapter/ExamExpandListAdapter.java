/*
 * Feeds an ExpandableListView with exam arrangement groups and their child items. Each row shows a
 * name, a status line and, where it applies, a button that runs a configured command. The
 * constructor reads the status label texts, the button icon and the click command from a JSON
 * config string once. getGroupView and getChildView then bind each recycled row from qvArrangeList
 * using those values. Clicks on either row type write the row's no into the shared param field
 * before running the command, so param carries the last clicked id, and setNewData swaps the list
 * and triggers a rebind.
 */
package cn.net.solvafen.study.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.QVArrangeExamBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class ExamExpandListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<QVArrangeExamBean> qvArrangeList;
    /**
     * label1 and label2 wrap a score in the status line and label3 is shown alone; all three come
     * from the area_left section of the config.
     */
    private final String label1;
    private final String label2;
    private final String label3;
    /**
     * Icon address for the exercise button, resolved once through SkbApp.style.iconStr and shared
     * by group and child rows.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * Command parameter string; each exercise click rewrites its qv_no node and stores the result
     * back here, so this field is shared state across all rows.
     */
    private String  param;

    /**
     * Parses publicItemData once; btn_exam is read out as a value and parsed again so its icon and
     * cmd_click fields can be looked up inside it.
     */
    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;

        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text2");
        label3 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text3");
        String btn_exam = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_exam");
        JSONObject btnExamJsonObj = JsonUtil.toJSONObject(btn_exam);
        doexercise_url = JsonUtil.getJsonData(btnExamJsonObj, "icon");
        doexercise_url =  SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.param");
    }
    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so an adapter built with null shows nothing until
        // setNewData supplies a list.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        // A group with a null child list reports zero children, which getGroupView also treats as
        // a directly exercisable group.
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when the list, the group or its child list is null.
        QVArrangeExamBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null && qvArrangeBean.child != null) {
                bean = qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not use them to
        // track items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The same child position in different groups yields the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        // Only a new row is inflated and has its views cached in a ViewHolder; a recycled
        // convertView reuses the holder stored in its tag.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_exam0, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);
        // Text size and colour are reapplied on every bind, since a recycled row keeps whatever
        // was set on it before.
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        holder.desc.setTextColor(Style.gray1);

        holder.underline.setBackgroundColor(Style.gray4);
        // A null status hides the description; "0" shows label3 alone; "1" shows the score between
        // label1 and label2, so label1 "Score ", score 85 and label2 " pts" give "Score 85 pts".
        if(qvArrangeBean.status == null){
            holder.desc.setVisibility(View.GONE);
        }else if (qvArrangeBean.status.equals("0")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label3);
        } else if (qvArrangeBean.status.equals("1")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label1 + qvArrangeBean.score + label2);
        }
        // Type 1 and groups without children are exercised directly; the rest expand
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);
            // Copied into a final local because the anonymous Glide target below can only capture
            // final variables, and holder is assigned in two branches.
            final ViewHolder finalHolder = holder;
            holder.fl_exercise.setVisibility(View.VISIBLE);

            // Loads the icon asynchronously as a bitmap and tints it with the theme colour; the
            // image view is set only when the callback fires.
            Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });
        } else {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded groups show the minus icon and the bottom line and hide the underline;
            // collapsed ones show the plus icon and the underline.
            if (isExpanded) {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        // The click handler is set for every group, including those whose fl_exercise was made
        // invisible above; it captures this position's qvArrangeBean.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes this group's no into param and keeps the result in the field, so the next
                // click starts from the already-updated string.
                param = genParam(param,qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return view;
    }

    /**
     * Passes param, the options.constructParam.qv_no path and qvid to Pdu.dp.updateNode and
     * returns its result.
     */
    private String genParam(String param, String qvid) {
        return  Pdu.dp.updateNode(param, "options.constructParam.qv_no", qvid);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);

            childViewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            // The container is looked up by the fl_container id although it is held as a
            // LinearLayout.
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            childViewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        // Indexes the child list directly; the list only asks for positions below
        // getChildrenCount, which is zero when the child list is null.
        final QVArrangeExamBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);

        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.title.setText(childBean.name);

        childViewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.desc.setTextColor(Style.gray1);

        // Same status rules as the group row: null hides the line, "0" shows label3, "1" shows
        // label1, score, label2.
        if(childBean.status == null){
            childViewHolder.desc.setVisibility(View.GONE);
        }else if(childBean.status.equals("0")){
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label3);
        }else if(childBean.status.equals("1")){
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label1 + childBean.score + label2);
        }

        // Child rows load the same icon through CommonUtil.bindImgWithColor with the same theme
        // colour as the group button.
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, childViewHolder.iv_doexercise);
        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shared-param update as the group click, using this child's no.
                param = genParam(param,childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable so the list can report child clicks.
        return true;
    }

    /**
     * 设置新数据
     */
    public void setNewData(List<QVArrangeExamBean> newData) {
        // Stores the reference itself, so later changes to newData show up at the next rebind.
        qvArrangeList = newData;
        notifyDataSetChanged();
    }

    /**
     * Holds the group row's views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView desc;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Holds the child row's views; iv_dot is looked up but never set in getChildView.
     */
    static class ChildViewHolder {
        TextView title;
        TextView desc;
        ImageView iv_dot;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        LinearLayout ll_container;
        View underline;
    }
}
