/*
 * Builds the home course block for the user's current subject. setUI sets the title, the tinted
 * icon and the "replace" button from the block JSON. It then reads the course ids cached at
 * "p.home_block.course.<subject>" and maps each cached "p.course.<id>" object into a
 * HomeCourseBean. The results replace the contents of the static list, which the adapter and the
 * item click listener both read. A row click runs the list command with the clicked course's
 * number written into its parameter. setUI returns whether any course was shown.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.adapter.HomeCourseAdapter;
import cn.net.solvafen.study.units.home.model.HomeCourseBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    /**
     * Cleared and refilled on every call rather than reassigned, so the adapter and listener built
     * on it see the current contents.
     */
    public static List<HomeCourseBean> list = new ArrayList<>();
    public static int index = 0;

    public static boolean setUI(final HomeHolder.CourseViewHolder holder, final Context context, JSONObject blocksObject) {
        holder.tvReplace.setTextColor(Style.gray2);
        String icon = JsonUtil.getJsonData(blocksObject, "icon");
        // The icon name from the block is first mapped through SkbApp.style.iconStr, then bound
        // with a gray2 tint.
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon,Style.gray2,holder.ivReplace);
        String title = JsonUtil.getJsonData(blocksObject, "title");
        holder.tvTitle.setText(title);
        JsonUtil.getJsonData(blocksObject, "list.currency");
        String text = JsonUtil.getJsonData(blocksObject, "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObject, "list.cmd_click.param");

        /* 课程 */
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The key includes the subject setting, so subject "math" reads
        // "p.home_block.course.math".
        JSONArray courseArray = Pdu.dp.getJsonArray("p.home_block.course." + subjectKey);
        final String cmdtype = JsonUtil.getJsonData(blocksObject, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(blocksObject, "btn.cmd_click.param");
        holder.tvReplace.setText(JsonUtil.getJsonData(blocksObject, "btn.label"));
        holder.llReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype, param);
            }
        });
        boolean visiable;
        if (courseArray != null) {
            List<HomeCourseBean> setList = new ArrayList<>();
            for (int i = 0; i < courseArray.size(); i++) {
                // An id whose "p.course." entry is not cached yet is skipped.
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.course." + courseArray.getString(i));
                if (jsonObject == null) {
                    continue;
                }
                HomeCourseBean bean = new HomeCourseBean();
                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                // The view count gets the block's "list.text" appended: "120" with text " views"
                // becomes "120 views".
                bean.num = jsonObject.getString("view_number") + text;
                setList.add(bean);
            }
            // The new beans are collected into setList first, so list changes only after every
            // lookup is done.
            list.clear();
            list.addAll(setList);
            if (list.size()>0){
                visiable = true;
                CommonUtil.setRvVisibility(true,holder.llView);
                HomeCourseAdapter adapter = new HomeCourseAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // listParam goes through Pdu.dp.updateNode with path
                        // "options.constructParam.no" and the clicked course's number, and the
                        // result becomes the parameter of the list command.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
                // The replace button appears only with three or more courses. When no course
                // loads, its visibility is left unchanged.
                if (setList.size()>2){
                    holder.llReplace.setVisibility(View.VISIBLE);
                }else {
                    holder.llReplace.setVisibility(View.GONE);
                }
            }else {
                visiable = false;
                CommonUtil.setRvVisibility(false,holder.llView);
            }
        } else {
            // With no course array for this subject, the block is hidden.
            CommonUtil.setRvVisibility(false,holder.llView);
            visiable = false;
        }
        return visiable;
    }
}
