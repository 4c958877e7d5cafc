/*
 * Shows a two-level expandable list of question sets, where each row shows done/total and
 * consolidate/wrong counters, a progress donut and an exercise button. The constructor reads two
 * counter labels, an icon URL and a click command from one JSON string, and every group and child
 * view reads those shared values. A group with type other than 1 and at least one child is drawn
 * as an expandable header with a plus or minus icon; any other group is drawn like a leaf, with
 * its own donut and button. Tapping a button writes that row's no into the shared command param
 * and runs the command against the activity, and setNewData swaps the backing list and redraws.
 */
package cn.net.solvafen.study.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.net.solvafen.study.model.QVArrangeBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.DonutProgress;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Backing groups. A null list reports zero groups in getGroupCount and is replaced wholesale
     * by setNewData.
     */
    private List<QVArrangeBean> qvArrangeList;
    private Activity activity;

    /**
     * Command parameter JSON passed to Pdu.cmd.run. Each tap overwrites this field with genParam's
     * result, so later taps start from the value the previous tap produced.
     */
    private String param;

    /**
     * Prefix texts for the done and consolidate counters, read once from area_left in the
     * constructor and shared by group and child rows.
     */
    private final String label1;
    private final String label2;
    private final String cmdType;
    /**
     * Exercise icon URL, after the raw value from area_right has gone through the app style's
     * iconStr; Glide loads it again for every row that shows the button.
     */
    private String doexercise_url;

    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;

        // area_left and area_right live in this one object, but the button's own fields are a
        // nested JSON string, so it is parsed a second time below.
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);

        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label2");

        String btn_doexercise = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_doexercise");
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");
    }

    /**
     * Asks Pdu.dp.updateNode to update the node at the fixed path options.constructParam.qvid in
     * param with qvid and returns the result; because the path is fixed, every call targets the
     * same node.
     */
    private String genParam(String param, String qvid){
        return Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
    }

    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        QVArrangeBean.ChildBean bean = null;
        if (null != qvArrangeList) {
            QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (null != qvArrangeBean && qvArrangeBean.child != null) {
                bean = qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated and its subviews cached in a ViewHolder tag only
        // when convertView is null. A reused view keeps the visibilities of its last bind, which
        // is why both branches below set every line, icon and button visibility.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.iv_dot = convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = convertView.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.tv_done = convertView.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = convertView.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click listener below can read this group's no when the button
        // is tapped.
        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        viewHolder.title.setText(qvArrangeBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);

        // With done 3 and questiontotal 10 the text reads label1 followed by a full-width colon
        // and 3/10.
        viewHolder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        // The second counter is consolidate over wrong, not over the question total.
        viewHolder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        viewHolder.underline.setBackgroundColor(Style.gray4);


        // Expandable-header case: type not 1 and a non-empty child list. A type-1 group, or one
        // with a null or empty child list, takes the else branch and shows a dot, donut and
        // exercise button like a leaf row.
        if (qvArrangeBean.type != 1 && (qvArrangeBean.child != null && qvArrangeBean.child.size() != 0)) {
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space in the layout while hiding it from headers.
            viewHolder.fl_exercise.setVisibility(View.INVISIBLE);
            Drawable drawable1;
            Drawable tint_drawable;
            // Expanded headers get the minus icon with bottom_line shown and underline gone;
            // collapsed headers get the plus icon and the opposite pair of lines. Both icons are
            // tinted with the theme color.
            if (isExpanded) {
                drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_drawable);

                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.underline.setVisibility(View.GONE);

            } else {
                drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_drawable);

                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);
            // The dot is a round drawable in the theme color, sized 3 dp converted to pixels for
            // this device.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            viewHolder.iv_dot2.setImageDrawable(drawable);

            viewHolder.underline.setVisibility(View.VISIBLE);
            viewHolder.fl_exercise.setVisibility(View.VISIBLE);

            // Percentage rounded half up: done 7 of questiontotal 9 gives 77.78 + 0.5 = 78.28,
            // cast to 78. A questiontotal of 0 makes the double division give NaN or Infinity
            // instead of throwing.
            int doneProgress = (int) ((((double) qvArrangeBean.done) * 100 / qvArrangeBean.questiontotal) + 0.5);
            viewHolder.donut_process.setProgress(doneProgress);
            viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);

            // Glide delivers the bitmap later, so the holder is copied to a final local for the
            // anonymous target, which tints the icon with the theme color when it arrives.
            final ViewHolder finalViewHolder = viewHolder;
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(doexercise_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            finalViewHolder.iv_doexercise.setImageDrawable(tint_drawable);
                        }
                    });

        }

        // Set on every group row, including headers; Android delivers no taps to an INVISIBLE
        // view, so only leaf-style rows respond.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the updated param back into the shared field before running the command
                // with it.
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //如果为空则加载布局
        ChildViewHolder childViewHolder;
        // Same recycling pattern as groups, using the lv1 layout and ChildViewHolder.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            childViewHolder = new ChildViewHolder();
            //查找ID
            childViewHolder.title = convertView.findViewById(R.id.title);
            childViewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            // The ll_container field holds the view whose id is fl_container.
            childViewHolder.ll_container = convertView.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = convertView.findViewById(R.id.iv_dot);
            childViewHolder.tv_done = convertView.findViewById(R.id.tv_done);
            childViewHolder.tv_consolidate = convertView.findViewById(R.id.tv_consolidate);
            childViewHolder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            childViewHolder.donut_process = convertView.findViewById(R.id.donut_process);
            childViewHolder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Indexes the child directly without the null checks of getChild; the list view asks only
        // for positions below getChildrenCount.
        QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        childViewHolder.title.setText(childBean.name);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        childViewHolder.iv_dot.setImageDrawable(drawable);

        childViewHolder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal);
        childViewHolder.tv_done.setTextColor(Style.gray2);
        childViewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        childViewHolder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        childViewHolder.tv_consolidate.setTextColor(Style.gray2);
        childViewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        childViewHolder.underline.setBackgroundColor(Style.gray4);


        // Same rounding as group rows: done 1 of questiontotal 3 gives 33.33 + 0.5, cast to 33.
        int doneProgress = (int) ((((double) childBean.done) * 100 / childBean.questiontotal) + 0.5);
        childViewHolder.donut_process.setProgress(doneProgress);
        childViewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);

        final ChildViewHolder finalChildViewHolder = childViewHolder;
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(doexercise_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        finalChildViewHolder.iv_doexercise.setImageDrawable(tint_drawable);
                    }
                });

        // The last child hides both divider lines, so the group ends without a trailing line; any
        // other child shows both, which a recycled view needs reset.
        if (isLastChild) {
            childViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            childViewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.bottom_line.setVisibility(View.VISIBLE);
            childViewHolder.underline.setVisibility(View.VISIBLE);
        }
        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shared-param update as the group listener, using this child's no.
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the caller's list itself as the new backing list, then asks the list view to rebind
     * every row.
     */
    public void setNewData(List<QVArrangeBean> newData) {
        this.qvArrangeList = newData;
        notifyDataSetChanged();
    }

    /**
     * Cached subviews of a group row, stored as the row view's tag.
     */
    static class ViewHolder {
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;
        View bottom_line;
        LinearLayout ll_dot;

        TextView tv_done;
        TextView tv_consolidate;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
        DonutProgress donut_process;

        View underline;
    }

    /**
     * Child-row counterpart with no expand icon; ll_container gets the gray background.
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line;
        LinearLayout ll_container;
        ImageView iv_dot;

        TextView tv_done;
        TextView tv_consolidate;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
        DonutProgress donut_process;

        View underline;
    }

}
