/*
 * Fills the home screen's progress block. setUI reads the current subject key through Pdu.dp and
 * builds the list of enabled question sets once. It passes that same list to the progress dial and
 * to the four-cell overview grid, then fills the suggestion area. Each clickable element takes a
 * command type and parameter from the block's JSON and hands them to Pdu.cmd.run when clicked. The
 * suggestion is read from "p.user.suggest" when present; otherwise it is requested through an Api
 * call and drawn only if the response reports an update.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.NoteChapterBean;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.adapter.HomeProcessAdapter;
import cn.net.solvafen.study.units.home.model.HomeProcessBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Processs {

    /**
     * Always returns true, so this block is treated as visible whatever data it finds. Only the
     * "area_overview" part of jsonObject goes to the grid, while the "area_process" paths are read
     * here for the course button and the dial.
     */
    public static boolean setUI(final HomeHolder.ProcessViewHolder holder, final Activity context, final String key, JSONObject jsonObject) {
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        setProcess(holder, context, questionSetList, subjectKey);
        setGridView(holder, context, questionSetList, jsonObject.getJSONObject("area_overview"));
        setSuggest(holder, context, key);
        SubjectBean subjectBean = CommonUtil.getSubject();
        // With no subject, tvCourse and the llReplace listener are left as a previous bind set
        // them, because a recycled holder is not reset here.
        if (subjectBean != null) {
            holder.tvCourse.setText(subjectBean.name);

            String icon = JsonUtil.getJsonData(jsonObject, "area_process.btn.icon");
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);
            // The command values are captured as finals, so a click runs the values read at bind
            // time, not the current JSON.
            final String cmdtype = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.cmdType");
            final String param = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.param");
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pdu.cmd.run(context, cmdtype, param);
                }
            });
        }
        // The whole dial is clickable and runs the "area_left" command, separate from the replace
        // button above.
        final String dashCmdtype = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.cmdType");
        final String dashParam = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.param");
        holder.dashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, dashCmdtype, dashParam);
            }
        });
        return true;
    }

    /**
     * Sets the dial's style, then sets its first progress to a rounded percentage of questions
     * done out of questions available for the subject.
     */
    private static void setProcess(HomeHolder.ProcessViewHolder holder, Context context, List<QuestionSetBean> questionSetList, String subjectKey) {
        //style setting
        holder.dashView.setFirstProgressColor(Style.themeA1);
        holder.dashView.setFirstProgressWidth(1);
        holder.dashView.setMaxProgressColor(Style.gray4);
        holder.dashView.setMaxProgressWidth(1);
        holder.dashView.setDotColor(Style.themeA1);
        holder.dashView.setDotDiameter(4);
        int progressCount = 0, progressDone = 0;
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONObject subjectObj = JsonUtil.toJSONObject(Pdu.dp.get("p.subject"));
        // Sums total and done across every enabled question set. An empty list adds nothing here.
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            progressCount += questionSetBean.questiontotal;
            progressDone += questionSetBean.done;
        }
        if (subjectObj != null) {
            JSONArray subjectJsonArr = subjectObj.getJSONArray(subjectGroupKey);
            // Looks for subjectKey first as a top-level entry of the group array, then among that
            // entry's "child" entries. The first match adds its questiontotal once and stops the
            // search; flag lets the inner break also end the outer loop.
            for (int i = 0; i < subjectJsonArr.size(); i++) {
                JSONObject jsonObject = subjectJsonArr.getJSONObject(i);
                String key = jsonObject.getString("key");
                if (TextUtils.equals(subjectKey, key)) {
                    progressCount += jsonObject.getIntValue("questiontotal");
                    break;
                }
                JSONArray child = jsonObject.getJSONArray("child");
                boolean flag = false;
                for (int j = 0; j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        progressCount += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        // Extra done count kept per subject under a key suffixed with subjectKey. If it is absent,
        // progress stays 0 even when the sets report done questions.
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proSubjectJsonObj = JsonUtil.toJSONObject(processSubject);
        int progress = 0;
        if (proSubjectJsonObj != null) {
            // Adding 0.5 before the int cast rounds to the nearest percent. For example, done 30
            // plus 15 over a count of 120 gives 4500/120 = 37.5, and 37.5 + 0.5 truncates to 38.
            progress = (int) (((progressDone + proSubjectJsonObj.getIntValue("done")) * 100F) / progressCount + 0.5F);
        }
        // Caps the value above 100. With a count of 0, float division gives Infinity, which casts
        // to Integer.MAX_VALUE and is capped to 100; 0/0 gives NaN, which casts to 0.
        if (progress > 100) progress = 100;
        holder.dashView.setFirstProgress(progress);
    }

    /**
     * Builds four overview cells from the wrong, favorite and note counts and from the enabled set
     * count. Each cell is paired with its label, text and click command from the matching
     * sub-object of jsonObject.
     */
    private static void setGridView(HomeHolder.ProcessViewHolder holder, Context context, List<QuestionSetBean> questionSetList, JSONObject jsonObject) {
        int noteSize = 0, favoriteSize = 0;
        List<QuestionSetBean> notedate = CommonUtil.get_NWFdata("mynote");
        for (int i = 0; i < notedate.size(); i++) {
            noteSize += notedate.get(i).noted;
        }
        List<QuestionSetBean> favoritedata = CommonUtil.get_NWFdata("favorited");
        for (int i = 0; i < favoritedata.size(); i++) {
            favoriteSize += favoritedata.get(i).favorited;
        }
        // Chapter-level favorites and notes are added on top of the per-set sums.
        favoriteSize += CommonUtil.get_SCdata();//收藏加章取
        noteSize += CommonUtil.get_SCnote();//笔记加章取
        int setSize = questionSetList.size();
        int wrongSize = 0;
        List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata("wrong");
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");

        for (int i = 0; i < nwFdata.size(); i++) {
            wrongSize += nwFdata.get(i).wrong;
        }
        // A chapter-level wrong count is added only when a NoteChapterBean for "wrong" exists.
        if (noteChapterBean != null) {
            wrongSize += noteChapterBean.wrong;
        }

        String wDao = JsonUtil.getJsonData(jsonObject, "wrongs.text");
        String wTitle = JsonUtil.getJsonData(jsonObject, "wrongs.btn.label");
        String wCmdType = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.cmdType");
        String wCmdParam = JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.param");

        String fDao = JsonUtil.getJsonData(jsonObject, "favorite.text");
        String fTitle = JsonUtil.getJsonData(jsonObject, "favorite.btn.label");
        String fCmdType = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.cmdType");
        String fCmdParam = JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.param");

        String nDao = JsonUtil.getJsonData(jsonObject, "note.text");
        String nTitle = JsonUtil.getJsonData(jsonObject, "note.btn.label");
        String nCmdType = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.cmdType");
        String nCmdParam = JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.param");

        String sDao = JsonUtil.getJsonData(jsonObject, "question_set.text");
        String sTitle = JsonUtil.getJsonData(jsonObject, "question_set.btn.label");
        String sCmdType = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.cmdType");
        String sCmdParam = JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.param");
        final List<HomeProcessBean> list = new ArrayList<>();

        // The index fixes the cell order: 0 wrong, 1 favorite, 2 note, 3 question sets. The click
        // handler looks up the same positions, so the order must match the adapter's.
        for (int i = 0; i < 4; i++) {
            HomeProcessBean bean = new HomeProcessBean();
            switch (i) {
                case 0:
                    bean.title = wTitle;
                    // num joins the count and the text, so a count of 12 with text "T" shows as
                    // "12T".
                    bean.num = wrongSize + wDao;
                    bean.cmdtype = wCmdType;
                    bean.cmdparam = wCmdParam;
                    break;

                case 1:
                    bean.title = fTitle;
                    bean.num = favoriteSize + fDao;
                    bean.cmdtype = fCmdType;
                    bean.cmdparam = fCmdParam;
                    break;

                case 2:
                    bean.title = nTitle;
                    bean.num = noteSize + nDao;
                    bean.cmdtype = nCmdType;
                    bean.cmdparam = nCmdParam;
                    break;

                case 3:
                    bean.title = sTitle;
                    bean.num = setSize + sDao;
                    bean.cmdtype = sCmdType;
                    bean.cmdparam = sCmdParam;
                    break;
            }
            list.add(bean);
        }
        HomeProcessAdapter adapter = new HomeProcessAdapter(context, list);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The listener reads from the captured list, so each position runs the command
                // stored in that cell's bean.
                Pdu.cmd.run(context, list.get(position).cmdtype, list.get(position).cmdparam);
            }
        });
    }

    /**
     * Styles the start button, then fills the suggestion from the value at "p.user.suggest", or
     * from a fresh request when that value is empty.
     */
    private static void setSuggest(final HomeHolder.ProcessViewHolder holder, final Activity context, String key) {
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);

        String suggest = Pdu.dp.get("p.user.suggest");
        if (TextUtils.isEmpty(suggest)) {
            Api api = new Api(key, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    // The suggestion is read again from "p.user.suggest" after the request rather
                    // than parsed from success_result. With no update or an error, the suggestion
                    // area is left unfilled.
                    if (dp_isupdated) {
                        String suggest = Pdu.dp.get("p.user.suggest");
                        initSuggest(suggest, holder, context);
                    }
                }

                @Override
                public void onError(String failed_result) {

                }
            }, context);
            api.request();
        } else {
            initSuggest(suggest, holder, context);
        }
    }

    /**
     * Reads title, description, button text and the click command from the suggestion JSON and
     * binds them to the holder's views.
     */
    private static void initSuggest(String suggest, final HomeHolder.ProcessViewHolder holder, final Context context) {
        JSONObject suggestJsonObj = JsonUtil.toJSONObject(suggest);
        String suggestCmdClickCmdType = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.cmdType");
        String suggestCmdClickParam = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.param");
        String suggest_description = JsonUtil.getJsonData(suggestJsonObj, "description");
        String suggest_title = JsonUtil.getJsonData(suggestJsonObj, "title");
        String suggest_btn_text = JsonUtil.getJsonData(suggestJsonObj, "btn.text");
        holder.tvTitle.setText(suggest_title);
        holder.tvDescription.setText(suggest_description);
        holder.btnStart.setText(suggest_btn_text);
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, suggestCmdClickCmdType, suggestCmdClickParam);
            }
        });
    }
}
