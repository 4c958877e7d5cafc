/*
 * Runs an exam from one server response. onConstructUnitData turns the paper into uiData, page
 * JSON strings with a cover page and a question page per group, and feeds it to ExamDoPagerAdapter
 * and the answer sheet. Answers and favorites live in the records object of that response and are
 * read and written through getSubmitData, setSubmitData and deleteSubmitDataById. refreshButton
 * sets the bottom button's label and btnNextEvent its action; hand_in sends every answer and the
 * elapsed seconds to submit_exam. The static helpers only build or read page JSON and keep no
 * state.
 */
package cn.net.solvafen.study.units.exam_doexam.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.solvafen.study.units.exam_doexam.adapter.page.ExamDoPagerAdapter;
import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.solvafen.study.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试: 服务器给的试卷按题组生成页面 (组封面, 题目页), 记下每题的作答, 不显示解析;
 * 答题卡可跳题, 交卷时把作答发给服务器评分
 */
public class ExamDoActivity extends BaseActivity {
    /**
     * Font sizes are computed once in initData and kept public.
     */
    public int sp24, sp28, sp30, sp32;
    public String favoriteActiveUrl, favoriteUrl;
    public List<String> uiData = new ArrayList<>();
    /**
     * Index of the visible top-level page, kept in step by the page-change listener.
     */
    public int curPagePos;
    public ViewPager vpContent;
    public TextView btnNext;
    // 底部按钮: 1 选择完成, 3 继续 (最后一题为交卷)
    public int nextType = 3;
    public int screenHeight, screentWidth;
    /**
     * One ExerGroupBean per group, built by groups(); the answer sheet and the unanswered count
     * both walk it.
     */
    public List<ExerGroupBean> questionsData;

    // 服务器给的试卷: title, time, groups, qd (材料), records (每题的收藏与作答), notes
    private JSONObject rtData;
    private JSONObject unitData;
    /**
     * When true, a successful hand-in also opens ExamParseActivity.
     */
    private boolean autoParse;
    /**
     * elapsedRealtime at the end of page setup; hand_in measures use_time from it.
     */
    private long startTime;
    private ExamDoPagerAdapter pagerAdapter;
    private ExamAnswerAdapter answerAdapter;
    private EasyRecyclerView ervAnswer;
    private View llAnswerSheet;
    private TextView tvTopbarTitle;

    @Override
    public void initData(Bundle bundle) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        autoParse = bundle.getBoolean("auto_parse");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_doexam;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        vpContent = contentView.findViewById(R.id.vp_content);
        btnNext = contentView.findViewById(R.id.btn_next);
        llAnswerSheet = contentView.findViewById(R.id.ll_answer_sheet);
        TextView tvSheet = contentView.findViewById(R.id.tv_topbar_right);
        TextView tvHandIn = contentView.findViewById(R.id.tv_hand_in);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSheet.setVisibility(View.VISIBLE);
        tvSheet.setTextColor(Style.themeA1);
        contentView.findViewById(R.id.ll_topbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerAdapter == null) return;
                // Toggles the sheet and redraws it so newly answered questions show.
                llAnswerSheet.setVisibility(llAnswerSheet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                answerAdapter.notifyDataSetChanged();
            }
        });
        tvHandIn.setBackgroundColor(Style.themeA1);
        tvHandIn.setTextColor(Style.white1);
        tvHandIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmHandIn();
            }
        });
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(SkbApp.style.fontsize(32, false));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = pagerAdapter.getItem(curPagePos);
                // Type 1 finishes the current choice on the question page; anything else moves on.
                if (nextType == 1) {
                    ((ExamDoParentFragmentExer) fragment).choose2complete();
                    refreshButton();
                } else {
                    // Pages that are not question pages count as child 0.
                    btnNextEvent(fragment instanceof ExamDoParentFragmentExer ? ((ExamDoParentFragmentExer) fragment).curChildPagerPos : 0);
                }
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                // Skipped before the pages exist, because refreshButton needs the adapter.
                if (pagerAdapter != null) refreshButton();
            }
        });

        ervAnswer = contentView.findViewById(R.id.erv_answer);
        ervAnswer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        // On failure the server message is shown and the activity ends.
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            finish();
            return;
        }
        rtData = rt.getJSONObject("d");
        unitData = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        favoriteUrl = JsonUtil.getJsonData(unitData, "icon.favorite");
        favoriteActiveUrl = JsonUtil.getJsonData(unitData, "icon.favorite_active");
        questionsData = groups(rtData);
        // Two pages per group: groups A and B give uiData [cover A, questions A, cover B,
        // questions B], so group g's question page is at 2g+1.
        for (int g = 0; g < questionsData.size(); g++) {
            JSONObject cover = new JSONObject();
            cover.put("title", questionsData.get(g).groupTitle);
            cover.put("intro", groupIntro(questionsData.get(g)));
            uiData.add(page(2, cover).toJSONString());
            // With areaKey doexam and a null status, exam pages carry no answer results, notes or
            // parse data.
            uiData.add(questionPage(rtData, unitData, g, "doexam", null).toJSONString());
        }
        tvTopbarTitle.setText(rtData.getString("title"));
        pagerAdapter = new ExamDoPagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        // 答题卡: 答过的题为蓝色, 不显示对错
        answerAdapter = new ExamAnswerAdapter(this, unitData.getJSONObject("answer_sheet").getJSONArray("codes").toJavaList(String.class), "submit");
        // The group's page is found by scanning uiData, and the tapped index is passed to
        // setCurrent as given.
        answerAdapter.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition) {
                llAnswerSheet.setVisibility(View.GONE);
                int page = questionPagePos(uiData, groupPosition);
                vpContent.setCurrentItem(page, false);
                ((ExamDoParentFragmentExer) pagerAdapter.getItem(page)).setCurrent(position);
                refreshButton();
            }
        });
        answerAdapter.addAll(questionsData);
        ervAnswer.setAdapter(answerAdapter);
        ((TextView) findViewById(R.id.tv_topbar_right)).setText(JsonUtil.getJsonData(unitData, "answer_sheet.title"));
        refreshButton();
        // Timing starts only once the pages are built, so load time is not counted.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 试卷的题组; 每题的答题卡序号接着上一组往下排
     */
    static List<ExerGroupBean> groups(JSONObject rtData) {
        List<ExerGroupBean> list = new ArrayList<>();
        JSONArray groups = rtData.getJSONArray("groups");
        // Running count of questions in earlier groups.
        int start = 0;
        for (int g = 0; g < groups.size(); g++) {
            ExerGroupBean group = new ExerGroupBean();
            group.groupTitle = groups.getJSONObject(g).getString("groupTitle");
            group.questionList = groups.getJSONObject(g).getJSONArray("questionList").toJavaList(ExerQuestionsBean.class);
            group.questionListInfo = new ArrayList<>();
            for (int i = 0; i < group.questionList.size(); i++) {
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = i;
                // Groups of 3 and 2 questions: the second group's entries get startIndex 3 and
                // groupQuestionIndex 0 and 1.
                info.startIndex = start;
                group.questionListInfo.add(info);
            }
            start += group.questionList.size();
            list.add(group);
        }
        return list;
    }

    static String groupIntro(ExerGroupBean group) {
        float score = 0;
        for (ExerQuestionsBean question : group.questionList) score += question.a.s;
        // Scores add as floats, and a whole total prints without decimals: scores 2, 2 and 1.5
        // give 共3题，5.5分; scores 2 and 3 give 共2题，5分.
        return "共" + group.questionList.size() + "题，" + (score == (int) score ? String.valueOf((int) score) : String.valueOf(score)) + "分";
    }

    /**
     * Wraps one item in a page's uiList; the exam uses type 2 for group covers.
     */
    static JSONObject page(int type, JSONObject data) {
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("data", data);
        JSONArray uiList = new JSONArray();
        uiList.add(item);
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        return page;
    }

    /**
     * 一组题的题目页, 每题一个子页面; 有材料时带 qdInfo. status 为每题的作答结果 (解析用), 考试时为 null
     */
    static JSONObject questionPage(JSONObject rtData, JSONObject unitData, int g, String areaKey, int[] status) {
        JSONObject group = rtData.getJSONArray("groups").getJSONObject(g);
        JSONArray questions = group.getJSONArray("questionList");
        JSONArray uiList = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            JSONObject question = questions.getJSONObject(i);
            JSONObject data = new JSONObject();
            data.put("cur_group_index", g);
            data.put("cur_question_index", i);
            data.put("group_title", group.getString("groupTitle"));
            data.put("group_size", questions.size());
            // group_size and max_size both hold the group's question count.
            data.put("max_size", questions.size());
            // The label for a question type is looked up by the question's t value.
            data.put("question_type", JsonUtil.getJsonData(unitData, "question_type." + question.getString("t")));
            data.put("question", question);
            data.put(areaKey, unitData.getJSONObject(areaKey));
            // Only a results view passes status, and status[i] must exist for every question i.
            if (status != null) {
                data.put("answerStatusCode", status[i]);
                data.put("parseman", unitData.getJSONObject("parseman"));
                data.put("note", rtData.getJSONObject("notes").getJSONObject(question.getString("id")));
            }
            JSONObject child = new JSONObject();
            // Type 3 marks a question item; questionPagePos and pageType test the first item for
            // it.
            child.put("type", 3);
            child.put("data", data);
            uiList.add(child);
        }
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        // Material is keyed by the first question's qd, so the whole group shares one material; it
        // is added only when that key is present.
        JSONArray qdInfo = rtData.getJSONObject("qd").getJSONArray(questions.getJSONObject(0).getString("qd"));
        if (qdInfo != null) page.put("qdInfo", qdInfo);
        return page;
    }

    /**
     * 第 g 组的题目页在 uiData 中的位置
     */
    static int questionPagePos(List<String> uiData, int g) {
        for (int i = 0; i < uiData.size(); i++) {
            JSONObject first = JsonUtil.toJSONObject(uiData.get(i)).getJSONArray("uiList").getJSONObject(0);
            // Parses each page string until the first question page of group g; with no match it
            // falls back to page 0.
            if (first.getIntValue("type") == 3 && first.getJSONObject("data").getIntValue("cur_group_index") == g) return i;
        }
        return 0;
    }

    static int pageType(List<String> uiData, int position) {
        // 0 means there is no page at that position, which refreshButton reads as being on the
        // last page.
        return position < uiData.size() ? JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(0).getIntValue("type") : 0;
    }

    /**
     * 翻到一页时的底部按钮; 题目页内换题时由题目页自己设置
     */
    private void refreshButton() {
        // Reset to 3 so a type 1 left over from an earlier page does not carry over.
        nextType = 3;
        if (pageType(uiData, curPagePos) != 3) {
            btnNext.setText("开始答题");
            return;
        }
        // The child shown on the question page decides between 下一题, 下一组 and the hand-in title.
        int child = ((ExamDoParentFragmentExer) pagerAdapter.getItem(curPagePos)).curChildPagerPos;
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        int nextDataType = pageType(uiData, curPagePos + 1);
        if (nextDataType == 0) {
            // On the last page the hand-in title appears only when the shown child is the group's
            // last question.
            btnNext.setText(lastQ2CalBtnText(JsonUtil.getJsonData(uiList.getJSONObject(child), "data.question.id"), 0));
        } else {
            btnNext.setText(nextType2Or3(nextDataType, child, uiList, "", ""));
        }
    }

    /**
     * 每题的记录 {"answer":{"a","r","g","s"},"favorite"}, 没有时为 {}
     */
    public String getSubmitData(String qid) {
        JSONObject record = rtData.getJSONObject("records").getJSONObject(qid);
        // Always returns JSON text, so callers can parse it and look for answer without a null
        // check.
        return record == null ? "{}" : record.toJSONString();
    }

    /**
     * 记下作答; answer 为 null 时是收藏变了: 记下并随提交队列发给服务器
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        JSONObject records = rtData.getJSONObject("records");
        JSONObject record = records.getJSONObject(qid);
        if (record == null) {
            record = new JSONObject();
            records.put(qid, record);
        }
        // Answers are only stored locally and reach the server at hand-in; favorite changes are
        // queued at once.
        if (answer != null) {
            record.put("answer", answer);
            return;
        }
        record.put("favorite", favorite);
        JSONObject entry = new JSONObject();
        entry.put("action", "submit_exercise");
        entry.put("qid", qid);
        entry.put("favorite", favorite);
        // New queue paths are requested until one is empty, so an existing entry is never
        // overwritten.
        String path = Pdu.dp.newSubmitQueue("exercise");
        while (Pdu.dp.getJsonObject(path) != null) path = Pdu.dp.newSubmitQueue("exercise");
        Pdu.dp.set(path, entry);
    }

    /**
     * 再点已选的选项: 清除该题的作答
     */
    public void deleteSubmitDataById(String qid) {
        JSONObject record = rtData.getJSONObject("records").getJSONObject(qid);
        // Only answer is removed; a favorite flag on the record stays.
        if (record != null) record.remove("answer");
    }

    /**
     * 最后一页: 组内最后一题为交卷, 否则下一题
     */
    public String lastQ2CalBtnText(String qid, int nextDataType) {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        String lastId = JsonUtil.getJsonData(uiList.getJSONObject(uiList.size() - 1), "data.question.id");
        return qid.equals(lastId) ? JsonUtil.getJsonData(unitData, "handin.title") : "下一题";
    }

    /**
     * 考试不看解析, 总是 3 继续: 组内下一题, 或下一组
     */
    public String nextType2Or3(int nextDataType, int childPos, JSONArray uiList, String childIndex, String childMaxSize) {
        nextType = 3;
        // childPos is the shown question; only the last one in the group leads to 下一组.
        return childPos < uiList.size() - 1 ? "下一题" : "下一组";
    }

    /**
     * 继续: 题目页内的下一题, 否则下一页, 最后一页交卷
     */
    public void btnNextEvent(int childPos) {
        Fragment fragment = pagerAdapter.getItem(curPagePos);
        // Order: next question on this page, else next page, else the hand-in confirmation.
        if (fragment instanceof ExamDoParentFragmentExer && childPos < ((ExamDoParentFragmentExer) fragment).curChildPagerTotal - 1) {
            ((ExamDoParentFragmentExer) fragment).vpChildContent.setCurrentItem(childPos + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            confirmHandIn();
        }
    }

    /**
     * 交卷前确认, 告诉用户还有几题没答; 确定时由框架调用 hand_in
     */
    private void confirmHandIn() {
        int left = 0;
        for (ExerGroupBean group : questionsData) {
            for (ExerQuestionsBean question : group.questionList) {
                // A question whose record has no answer counts as unanswered, including one whose
                // answer was deleted.
                if (JsonUtil.toJSONObject(getSubmitData(question.id)).getJSONObject("answer") == null) left++;
            }
        }
        JSONObject handin = unitData.getJSONObject("handin");
        // With questions left, the text is formatted with their count; otherwise text_done is
        // shown.
        String text = left > 0 ? String.format(handin.getString("text"), left) : handin.getString("text_done");
        Confirm.open(this, handin.getString("title"), text, handin.getJSONArray("btns").toJSONString());
    }

    /**
     * 交卷: 各题的作答与用时; 服务器评分并记下结果
     */
    public void hand_in(Activity activity) {
        JSONObject answers = new JSONObject();
        JSONObject records = rtData.getJSONObject("records");
        // Only records that have an answer are sent, each as its a value; favorites are not part
        // of the submission.
        for (String qid : records.keySet()) {
            JSONObject answer = records.getJSONObject(qid).getJSONObject("answer");
            if (answer != null) answers.put(qid, answer.getString("a"));
        }
        JSONObject params = JsonUtil.toJSONObject(unit.constructParam);
        params.put("answers", answers);
        // Whole seconds since startTime, e.g. 125300 ms gives 125; elapsedRealtime is not moved by
        // wall-clock changes.
        params.put("use_time", (SystemClock.elapsedRealtime() - startTime) / 1000);
        loading.start();
        new Api(unit.unitKey, "submit_exam", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                // The server message is shown whether or not s is true.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (!rt.getBooleanValue("s")) return;
                if (autoParse) {
                    Intent intent = new Intent(ExamDoActivity.this, ExamParseActivity.class);
                    intent.putExtra("unit", unit);
                    startActivity(intent);
                }
                // RESULT_OK tells the caller the exam was submitted; on failure the activity stays
                // open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this).request();
    }

    @Override
    public void reload(String options) {
    }
}
