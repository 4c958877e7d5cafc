/*
 * Binds the chapter-exercise block of the home screen. setUI reads labels and click commands from
 * the block JSON and styles the holder's views. It then fills them through setRecord when a record
 * exists under "p.user.record.exercise.chapter." plus the current subject key, and through
 * setNorecord otherwise. Both fillers read the subject's point tree under "p.point." plus the
 * subject key: an array of groups, each with "key", "name" and a "child" array of objects with
 * "key" and "name". The start button's listener later puts the recorded point, or the first leaf
 * of that tree, into the command parameter.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 分块：章节练习
 */

public class ExerChapter {

    /**
     * Returns true on every path that reaches the end. The block JSON must carry "title" and the
     * content paths read below.
     */
    public static boolean setUI(HomeHolder.ExerViewHolder holder, final Context context, JSONObject blocksObj) {

        // 初始化
        final String title = blocksObj.getString("title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        // Paths are dot-separated walks into blocksObj. The right button has one label for a first
        // start and one for continuing, and both share a single click command.
        String startLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_begin");
        String continueLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_continue");
        final String conCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.cmdType");
        final String conParam = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.param");
        JsonUtil.getJsonData(blocksObj, "content.text");
        String allLabel = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.label");
        final String allCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.cmdType");
        final String allParam = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.param");


        // The button's three state backgrounds and state text colours are all set to one gray
        // each, and then setTextColor applies the theme colour.
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32,false));
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);

        holder.tvTime.setTextColor(Style.gray9);
        holder.tvSubject.setTextColor(Style.gray2);
        holder.tvSubjectGroup.setTextColor(Style.black1);

        // The record key is built from the current subject, so each subject has its own record.
        // For example, subject key "math" reads "p.user.record.exercise.chapter.math".
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        final JSONObject recordObj = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subjectKey);

        // This is final so the click listener can read it. The choice is fixed at bind time, so a
        // record saved afterwards only shows once the block is bound again.
        final boolean isContinue;
        // 有练习记录则显示上次位置并“继续”，否则显示第一个知识点并“开始”
        if (recordObj != null) {
            isContinue = true;
            setRecord(holder, context, subjectKey, recordObj);
            holder.btnStart.setText(continueLabel);
        } else {
            isContinue = false;
            setNorecord(holder, context, subjectKey); //无记录的处理
            holder.btnStart.setText(startLabel);
        }
        holder.tvAll.setText(allLabel);
        holder.tvAll.setTextColor(Style.themeA1);


        // 查看全部章节练习
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, allCmdType, allParam);
            }
        });

        // 开始/继续
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the continue case, the recorded "point" key is written into the node
                // options.constructParam.point of the button's configured param before that param
                // goes with conCmdType to Pdu.cmd.run.
                if (isContinue) {
                    String point = recordObj.getString("point");
                    String cmdParam = Pdu.dp.updateNode(conParam, "options.constructParam.point", point);
                    Pdu.cmd.run(context, conCmdType, cmdParam);
                } else {
                    // In the start case, the first leaf is picked: the first child of the first
                    // group, or the group itself when it has no children. For example, [{key:"g1",
                    // child:[{key:"c1"}]}] gives "c1", while [{key:"g1", child:[]}] gives "g1".
                    JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
                    JSONObject pointObj = array.getJSONObject(0);
                    JSONArray childArray = pointObj.getJSONArray("child");
                    String points;
                    if (childArray.size() > 0) {
                        points = childArray.getJSONObject(0).getString("key");
                    }
                    else{
                        points = pointObj.getString("key");
                    }
                    String cmdParam = Pdu.dp.updateNode(conParam, "options.constructParam.point", points);
                    Pdu.cmd.run(context, conCmdType, cmdParam);
                }
            }
        });

        return true;
    }

    /**
     * Finds the recorded point in the subject's tree by key. It then lays out either a two-level
     * view (group plus child) or a single-level view, and shows the record time.
     */
    private static void setRecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey, JSONObject recordObj) {
        String time = recordObj.getString("time");
        String point = recordObj.getString("point");
        String groupName= "";
        String name ="";
        // Every view's visibility and drawable is set explicitly so that nothing keeps a state
        // from an earlier bind of the same holder.
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);
        // The add icon is the round_sub drawable tinted with the theme colour, and the connecting
        // line uses the same colour.
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);
        holder.line.setBackgroundColor(Style.themeA1);
        // The dot is a round drawable in the theme colour, sized 3dp converted to pixels.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
        holder.ivDot.setImageDrawable(drawable);

        // Group keys are checked before each group's children. A group match leaves name empty,
        // while a child match sets both names. The inner break only leaves the child loop, so the
        // outer loop goes on scanning later groups. If no key matches, both names stay empty.
        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
                for ( int i=0; i< array.size();i++)
                {
                    JSONObject pointObj = array.getJSONObject(i);
                    if (pointObj.getString("key").equals(point))
                    {
                        groupName = pointObj.getString("name");
                        break;
                    }
                    JSONArray childArray = pointObj.getJSONArray("child");
                    for (int j=0;j<childArray.size();j++)
                    {
                        JSONObject childObj = childArray.getJSONObject(j);
                        if (childObj.getString("key").equals(point))
                        {
                            groupName = pointObj.getString("name");
                            name = childObj.getString("name");
                            break;
                        }
                    }
                }
        // When groupName is empty, tvSubjectGroup keeps whatever text it had before.
        if (!groupName.equals("")){
            holder.tvSubjectGroup.setText(groupName);
        }
        // The two-level layout is used only when both names were found. The child name goes into
        // tvSubject in gray, the group name sits above it, the line is 20dp tall, and the dot
        // column is pushed down 10dp.
        if (! name.equals("")&&!groupName.equals("")) {
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            // This cast needs llDot's parent to be a RelativeLayout. The cast on line's params
            // further down needs a LinearLayout parent.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.ivDot.setImageDrawable(drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        }else {
            holder.tvSubject.setText(groupName);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable2, Style.themeA1);
            holder.ivDot.setImageDrawable(tint_drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }

        // The time string is shown exactly as stored in the record.
        holder.tvTime.setText(time);
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same layout rules as setRecord, but shows the first group and its first child,
     * if there is one, and hides the time row.
     */
    private static void setNorecord(HomeHolder.ExerViewHolder holder, Context context, String subjectKey) {

        String name= "";
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);
        holder.line.setBackgroundColor(Style.themeA1);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
        holder.ivDot.setImageDrawable(drawable);

        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);

        // Expects the subject to have at least one group in its point array.
        JSONObject pointObj = array.getJSONObject(0);
        String groupName = pointObj.getString("name");
        JSONArray childArray = pointObj.getJSONArray("child");
        // When the group has no children, name stays empty and the single-level layout below shows
        // the group name alone.
        if (childArray.size()>0) {
            JSONObject childObj = childArray.getJSONObject(0);
            name = childObj.getString("name");
        }
        if (!groupName.equals("")){
            holder.tvSubjectGroup.setText(groupName);
        }
        if (! name.equals("")&&!groupName.equals("")) {
            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.ivDot.setImageDrawable(drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        }else {
            holder.tvSubject.setText(groupName);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable2, Style.themeA1);
            holder.ivDot.setImageDrawable(tint_drawable2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }
        // The time row is set to GONE rather than INVISIBLE, so it takes no space when there is no
        // record.
        holder.tvTime.setVisibility(View.GONE);
    }

}
