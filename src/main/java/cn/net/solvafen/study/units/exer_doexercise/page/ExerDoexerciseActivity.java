/*
 * Builds an exercise screen from the server's group data and records each answer as the user goes.
 * In doing mode, onConstructUnitData turns rt.d into questionsData and into uiData, one JSON
 * string per ViewPager page: cover (type 1), then for each group a group cover (2), a question
 * page (3) with one child per question, and a group summary (4). Fragments read answers through
 * getSubmitData and write them through setSubmitData, which updates rtData.records, saves rtData
 * in ExerDataUtil and adds an entry to the Pdu.dp submit queue. submitAndThen sends that queue
 * when the user leaves or finishes. In parse mode, doBusiness builds only question pages from what
 * ExerDataUtil holds. The bottom button's action is held in nextType, which refreshButton and
 * nextType2Or3 set and the click listener reads.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerCommonBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerDataUtil;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerDynamicInfoBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.solvafen.study.widgets.ExerChildViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题页: 由服务器给的题组生成页面 (封面, 组封面, 题目页, 组小结), 记下每题的作答记录并放入提交队列,
 * 离开时随请求提交; 带 extra "parse" 打开时是解析页, 题目与作答来自上次练习 (ExerDataUtil)
 */
public class ExerDoexerciseActivity extends BaseActivity {
    /**
     * Font sizes taken from the style at 24 to 32; initData starts sp30dynamic and sp28dynamic
     * equal to sp30 and sp28.
     */
    public int sp24, sp28, sp30, sp32, sp30dynamic, sp28dynamic;
    public String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl, ShareIcon;
    /**
     * Page JSON shaped as {"uiList":[{type,data},...]}, with an optional qdInfo; the type of the
     * first uiList item sets the page kind (see pageType). Pages are stored as strings, so a
     * change must parse, edit and store the string again, as onActivityResult does.
     */
    public List<String> uiData = new ArrayList<>();
    public int curPagePos;
    public ViewPager vpContent;
    public TextView btnNext;
    // 底部按钮: 1 选择完成, 2 查看解析, 3 继续
    public int nextType = 3;
    public int screenHeight, screentWidth;
    /**
     * Has one entry per server group, with questionListInfo matching questionList by index;
     * questionPage reads answerStatusCode from it, and 2 counts as wrong.
     */
    public List<ExerGroupBean> questionsData;
    public ExerDynamicInfoBean exerDynamicInfoBean;
    public ExerCommonBean exerCommonBean;
    public boolean isParsePermissions;
    public String correctionData;
    // 解析页: 要跳到的题 (组内序号), -1 不跳
    public int qd_position = -1;
    // 做题页: 打开时要翻到的题 (static.locate), 空时从封面开始
    public String locate;

    // 服务器给的本次练习: title, groups, qd (材料), records (每题的作答记录), notes, common
    private JSONObject rtData;
    /**
     * The "data" object of the unit: icons, the cover.intro format, the groupsummary template,
     * question_type names, doexercise and parseman.
     */
    private JSONObject unitData;
    // 解析页: "all" 全部, "wrong" 只看错题; null 为做题
    private String parse;
    /**
     * Comes from the "group" extra; -1 means every group.
     */
    private int parseGroup;
    private ExercisePagerAdapter pagerAdapter;
    private TextView tvTopbarTitle;

    /**
     * 打开解析页: group 为 -1 时全部题组, position 为组内要跳到的题
     */
    public static void startParse(Activity from, BaseUnit unit, String mode, int group, int position) {
        // initData reads these extras back; the unit is passed so that parse mode can call initRun
        // with unit.unitData().
        Intent intent = new Intent(from, ExerDoexerciseActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("parse", mode);
        intent.putExtra("group", group);
        intent.putExtra("position", position);
        from.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30dynamic = sp30;
        sp28dynamic = sp28;
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        writenoteUrl = SkbApp.style.icon("writenote");
        // On a normal open these extras are absent, so parse stays null and group and position
        // fall back to -1.
        parse = bundle.getString("parse");
        parseGroup = bundle.getInt("group", -1);
        qd_position = bundle.getInt("position", -1);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        vpContent = contentView.findViewById(R.id.vp_content);
        btnNext = contentView.findViewById(R.id.btn_next);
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
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(SkbApp.style.fontsize(32, false));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshButton sets nextType back to 3 whenever a page of another type is
                // selected, so the casts for 1 and 2 rely on a question page being the current
                // page.
                Fragment fragment = pagerAdapter.getItem(curPagePos);
                if (nextType == 1) {
                    ((ExerDoexerciseParentFragmentExer) fragment).choose2complete();
                } else if (nextType == 2) {
                    ((ExerDoexerciseParentFragmentExer) fragment).checkParse();
                } else {
                    // For any other page, 0 is passed; btnNextEvent then skips the child step
                    // because the fragment is not a question page.
                    btnNextEvent(fragment instanceof ExerDoexerciseParentFragmentExer ? ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerPos : 0);
                }
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                // pagerAdapter is assigned only in onConstructUnitData, so this skips in parse
                // mode and before the pages exist.
                if (pagerAdapter != null) refreshButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        // In doing mode the pages are built in onConstructUnitData.
        if (parse == null) {
            constructUnitData();
            return;
        }
        // Parse mode reuses the rtData and question data stored by the doing screen, so answers
        // and answerStatusCode made there are present.
        rtData = ExerDataUtil.getInstance().getRtData();
        questionsData = JsonUtil.toJSONArray(ExerDataUtil.getInstance().getQuestionData(), ExerGroupBean.class);
        initRun(unit.unitData());
        // For example, with three groups and parseGroup 1, only g = 1 is built; in "wrong" mode a
        // group with no wrong answers gives an empty uiList and is dropped.
        for (int g = 0; g < questionsData.size(); g++) {
            if (parseGroup < 0 || parseGroup == g) {
                JSONObject page = questionPage(g, "wrong".equals(parse));
                if (page.getJSONArray("uiList").size() > 0) uiData.add(page.toJSONString());
            }
        }
        // Reached when every selected group came out empty; the screen alerts and closes.
        if (uiData.isEmpty()) {
            Alert.open("没有错题");
            finish();
            return;
        }
        tvTopbarTitle.setText("wrong".equals(parse) ? "错题解析" : "全部解析");
        btnNext.setVisibility(View.GONE);
        // A qd_position of -1, meaning no target, is passed as 0.
        vpContent.setAdapter(new ExerciseParsePagerAdapter(getSupportFragmentManager(), uiData, Math.max(qd_position, 0)));
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The response has the form {"rt":{"s":bool,"d":...}}; when s is false, d.msg is shown and
        // the screen closes.
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            finish();
            return;
        }
        rtData = rt.getJSONObject("d");
        // Each question gets a fresh QuestionBean whose groupQuestionIndex is its index in the
        // group.
        questionsData = new ArrayList<>();
        JSONArray groups = rtData.getJSONArray("groups");
        for (int g = 0; g < groups.size(); g++) {
            ExerGroupBean group = new ExerGroupBean();
            group.groupTitle = groups.getJSONObject(g).getString("groupTitle");
            group.questionList = groups.getJSONObject(g).getJSONArray("questionList").toJavaList(ExerQuestionsBean.class);
            group.questionListInfo = new ArrayList<>();
            for (int i = 0; i < group.questionList.size(); i++) {
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = i;
                group.questionListInfo.add(info);
            }
            questionsData.add(group);
        }
        // Stored before the pages are built, so the parse screen can reload both.
        ExerDataUtil.getInstance().setRtData(rtData.toJSONString());
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        // Must run before the page building below, because questionPage and the summaries read
        // unitData and rtData.
        initRun(curUnitData);

        // 封面, 每组: 组封面, 题目页, 组小结
        ExerStaticInfoBean info = JsonUtil.toJSONObject(rtData.getJSONObject("static"), ExerStaticInfoBean.class);
        // The total across all groups fills the cover.intro format; three groups of 5 give 15.
        int total = 0;
        for (ExerGroupBean group : questionsData) total += group.questionList.size();
        if (info.show_cover) {
            JSONObject cover = new JSONObject();
            cover.put("title", rtData.getString("title"));
            cover.put("intro", String.format(JsonUtil.getJsonData(unitData, "cover.intro"), total));
            uiData.add(page(1, cover));
        }
        // Index of the question page that holds the question whose id equals static.locate. With a
        // cover and group covers, group 0's question page is index 2. It stays 0 when no id
        // matches.
        int locatePage = 0;
        for (int g = 0; g < questionsData.size(); g++) {
            if (info.show_groupcover) uiData.add(page(2, groupInfo(g)));
            uiData.add(questionPage(g, false).toJSONString());
            for (ExerQuestionsBean question : questionsData.get(g).questionList) {
                // The question page was just added, so its index is uiData.size() - 1.
                if (question.id.equals(info.locate)) locatePage = uiData.size() - 1;
            }
            // Cloned so that keys put for one group don't carry over into the next group's
            // summary.
            JSONObject summary = (JSONObject) unitData.getJSONObject("groupsummary").clone();
            summary.put("cur_group_index", g);
            // Every summary except the last also carries the next group's title and intro.
            if (g < questionsData.size() - 1) summary.putAll(groupInfo(g + 1));
            uiData.add(page(4, summary));
        }
        tvTopbarTitle.setText(rtData.getString("title"));
        pagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        locate = info.locate;
        // Jumps straight to the page, without animation.
        vpContent.setCurrentItem(locatePage, false);
        refreshButton();
    }

    /**
     * Shared by both modes: reads icons and correction from the unit data, and parses common and
     * dynamic from rtData.
     */
    private void initRun(String curUnitData) {
        unitData = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        favoriteUrl = JsonUtil.getJsonData(unitData, "icon.favorite");
        favoriteActiveUrl = JsonUtil.getJsonData(unitData, "icon.favorite_active");
        questionUrl = JsonUtil.getJsonData(unitData, "icon.question");
        ShareIcon = JsonUtil.getJsonData(unitData, "icon.share");
        correctionData = JsonUtil.getJsonData(unitData, "correction");
        exerCommonBean = JsonUtil.toJSONObject(rtData.getJSONObject("common"), ExerCommonBean.class);
        exerDynamicInfoBean = JsonUtil.toJSONObject(rtData.getJSONObject("dynamic"), ExerDynamicInfoBean.class);
        // 解析免费, 或已有任一要求的题库资格
        isParsePermissions = exerCommonBean.parse.qualification.isEmpty();
        for (String no : exerCommonBean.parse.qualification) {
            isParsePermissions |= CommonUtil.checkQualification("question_set", no);
        }
        // Ensures records exists, so getSubmitData and setSubmitData can look up a record without
        // a null check on records.
        if (rtData.getJSONObject("records") == null) rtData.put("records", new JSONObject());
    }

    /**
     * Wraps a single item in the page format and returns it serialized.
     */
    private String page(int type, JSONObject data) {
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("data", data);
        JSONArray uiList = new JSONArray();
        uiList.add(item);
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        return page.toJSONString();
    }

    private JSONObject groupInfo(int g) {
        JSONObject info = new JSONObject();
        info.put("title", questionsData.get(g).groupTitle);
        info.put("intro", "共" + questionsData.get(g).questionList.size() + "题");
        return info;
    }

    /**
     * 一组题的题目页, 每题一个子页面; 有材料时带 qdInfo
     */
    private JSONObject questionPage(int g, boolean onlyWrong) {
        // Uses the raw question JSON, so data.question keeps every server field; index i matches
        // questionListInfo.
        JSONArray questions = rtData.getJSONArray("groups").getJSONObject(g).getJSONArray("questionList");
        JSONArray uiList = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            JSONObject question = questions.getJSONObject(i);
            int status = questionsData.get(g).questionListInfo.get(i).answerStatusCode;
            // Skipped questions leave gaps, because cur_question_index keeps the original index i.
            if (onlyWrong && status != 2) continue;
            JSONObject data = new JSONObject();
            data.put("cur_group_index", g);
            data.put("cur_question_index", i);
            data.put("group_title", questionsData.get(g).groupTitle);
            data.put("group_size", questions.size());
            data.put("answerStatusCode", status);
            data.put("question_type", JsonUtil.getJsonData(unitData, "question_type." + question.getString("t")));
            data.put("question", question);
            data.put("doexercise", unitData.getJSONObject("doexercise"));
            data.put("parseman", unitData.getJSONObject("parseman"));
            // This is null when notes has no entry for the id.
            data.put("note", rtData.getJSONObject("notes").getJSONObject(question.getString("id")));
            JSONObject child = new JSONObject();
            child.put("type", 3);
            child.put("data", data);
            uiList.add(child);
        }
        JSONObject page = new JSONObject();
        page.put("uiList", uiList);
        // The material key comes from the group's first question, so the whole page shows that
        // question's material; qdInfo is left out when rtData.qd has no entry for it.
        JSONArray qdInfo = rtData.getJSONObject("qd").getJSONArray(questions.getJSONObject(0).getString("qd"));
        if (qdInfo != null) page.put("qdInfo", qdInfo);
        return page;
    }

    private int pageType(int position) {
        // Returns 0 past the last page; lastQ2CalBtnText reads 0 as "no next page".
        return position < uiData.size() ? JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(0).getIntValue("type") : 0;
    }

    /**
     * 翻到一页时的底部按钮; 题目页内换题时由题目页自己设置
     */
    private void refreshButton() {
        int type = pageType(curPagePos);
        if (type == 3) {
            Fragment fragment = pagerAdapter.getItem(curPagePos);
            JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
            // The text depends on the child the fragment is showing and on whether another page
            // follows.
            btnNext.setText(nextType2Or3(uiList.getJSONObject(((ExerDoexerciseParentFragmentExer) fragment).curChildPagerPos), pageType(curPagePos + 1)));
            return;
        }
        nextType = 3;
        if (type == 1) {
            btnNext.setText("开始练习");
        } else if (type == 2) {
            btnNext.setText("开始答题");
        } else {
            // The last page (the final group summary) reads "Finish exercise"; every other page
            // reads "Continue".
            btnNext.setText(curPagePos == uiData.size() - 1 ? "完成练习" : "继续");
        }
    }

    /**
     * 每题的作答记录 {"answer":{"a","r"},"wstatus","favorite"}, 没有时为 {}
     */
    public String getSubmitData(String qid) {
        // An unanswered question gives "{}", so callers find no answer and a favorite value of
        // false.
        JSONObject record = rtData.getJSONObject("records").getJSONObject(qid);
        return record == null ? "{}" : record.toJSONString();
    }

    /**
     * 记下作答 (answer 为 null 时不变), 收藏, 复习状态 (0 时不变), 并放入提交队列
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // The record keeps its earlier answer and wstatus when null or 0 is passed, but the queue
        // entry below stores the raw values.
        JSONObject records = rtData.getJSONObject("records");
        JSONObject record = records.getJSONObject(qid);
        if (record == null) {
            record = new JSONObject();
            records.put(qid, record);
        }
        if (answer != null) record.put("answer", answer);
        record.put("favorite", favorite);
        if (wstatus != 0) record.put("wstatus", wstatus);
        // Saves rtData after every change, so parse mode sees the latest records.
        ExerDataUtil.getInstance().setRtData(rtData.toJSONString());

        JSONObject entry = new JSONObject();
        entry.put("action", "submit_exercise");
        entry.put("qid", qid);
        entry.put("answer", answer);
        entry.put("favorite", favorite);
        entry.put("wstatus", wstatus);
        String path = Pdu.dp.newSubmitQueue("exercise");
        // 同一毫秒的两条记录不能用同一个键
        while (Pdu.dp.getJsonObject(path) != null) path = Pdu.dp.newSubmitQueue("exercise");
        Pdu.dp.set(path, entry);
    }

    public boolean isFavorite(String qid) {
        return JsonUtil.toJSONObject(getSubmitData(qid)).getBooleanValue("favorite");
    }

    /**
     * 已作答时继续的按钮文字: 组内下一题, 或本组小结, 或完成
     */
    public String lastQ2CalBtnText(String qid, JSONObject childPage, int nextDataType) {
        JSONObject data = childPage.getJSONObject("data");
        // With group_size 5, index 3 gives "Next question"; index 4 is the last question, so it
        // gives "Finish exercise" when nextDataType is 0 (no page follows) and "Group summary"
        // otherwise.
        if (data.getIntValue("cur_question_index") < data.getIntValue("group_size") - 1) return "下一题";
        return nextDataType == 0 ? "完成练习" : "本组小结";
    }

    /**
     * 未作答为 2 查看解析, 已作答为 3 继续
     */
    public String nextType2Or3(JSONObject childPage, int nextDataType) {
        String qid = childPage.getJSONObject("data").getJSONObject("question").getString("id");
        // A record with no "answer" key counts as unanswered; nextType is set here as a side
        // effect, so the click action matches the text.
        if (JsonUtil.toJSONObject(getSubmitData(qid)).getJSONObject("answer") == null) {
            nextType = 2;
            return "查看解析";
        }
        nextType = 3;
        return lastQ2CalBtnText(qid, childPage, nextDataType);
    }

    /**
     * 继续: 题目页内的下一题, 否则下一页, 最后一页结束练习
     */
    public void btnNextEvent(int childPos) {
        Fragment fragment = pagerAdapter.getItem(curPagePos);
        // With child 2 of 5, the fragment moves to child 3; with child 4 of 5, the outer pager
        // advances; on the last outer page, the data is saved and the queue is submitted.
        if (fragment instanceof ExerDoexerciseParentFragmentExer && childPos < ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerTotal - 1) {
            ((ExerDoexerciseParentFragmentExer) fragment).vpChildContent.setCurrentItem(childPos + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            // Saved so that ExerDataUtil holds the current answer states when the summary opens.
            ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
            submitAndThen(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ExerDoexerciseActivity.this, ExerSummaryActivity.class);
                    intent.putExtra("unit", unit);
                    startActivity(intent);
                    // Runs the "back" command with reload after opening the summary screen.
                    Pdu.cmd.run(ExerDoexerciseActivity.this, "back", CommonUtil.genClickEventJson(null, null, "reload"));
                }
            });
        }
    }

    public void openParse(String mode, int group, int position) {
        // The parse screen loads this in doBusiness, so it must be saved first.
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        startParse(this, unit, mode, group, position);
    }

    public String spellShareUrl(String url, String qid) {
        return CommonUtil.spellShareUrl(this, url, qid);
    }

    /**
     * 提交队列随这次请求发出, 回复带回新的做题记录
     */
    private void submitAndThen(final Runnable next) {
        // Both callbacks call next, so leaving the screen goes ahead even when the request fails.
        loading.start();
        new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                next.run();
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                next.run();
            }
        }, this).request();
    }

    @Override
    public void onBackPressed() {
        // Back always submits the queue first, then runs "back" with reload.
        submitAndThen(new Runnable() {
            @Override
            public void run() {
                Pdu.cmd.run(ExerDoexerciseActivity.this, "back", CommonUtil.genClickEventJson(null, null, "reload"));
            }
        });
    }

    /**
     * 写笔记 (7 → 8) 或更多笔记 (10) 返回自己的笔记: 记入题目数据, 并换掉该题笔记列表的第一条
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only when a "self" note is returned and either request 7 gives result 8, or any
        // request gives result 10.
        if (data == null || data.getStringExtra("self") == null || !((requestCode == 7 && resultCode == 8) || resultCode == 10)) return;
        String qid = data.getStringExtra("qId");
        JSONObject self = JsonUtil.toJSONObject(data.getStringExtra("self"));
        rtData.getJSONObject("notes").getJSONObject(qid).put("self", self);
        ExerDataUtil.getInstance().setRtData(rtData.toJSONString());
        // The note is copied into every page that holds this question, so uiData matches rtData
        // when pages are rebuilt.
        for (int i = 0; i < uiData.size(); i++) {
            JSONObject page = JsonUtil.toJSONObject(uiData.get(i));
            for (Object child : page.getJSONArray("uiList")) {
                JSONObject childData = ((JSONObject) child).getJSONObject("data");
                if (qid.equals(JsonUtil.getJsonData(childData, "question.id"))) childData.getJSONObject("note").put("self", self);
            }
            uiData.set(i, page.toJSONString());
        }
        // Views that are already built don't read uiData again, so the visible child's note list
        // is patched directly.
        View fragmentView = ((FragmentStatePagerAdapter) vpContent.getAdapter()).getItem(curPagePos).getView();
        ExerChildViewPager childPager = fragmentView == null ? null : (ExerChildViewPager) fragmentView.findViewById(R.id.vp_child_content);
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        for (int i = 0; childPager != null && childPager.getAdapter() != null && i < childPager.getAdapter().getCount(); i++) {
            if (!qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(i), "data.question.id"))) continue;
            // Only children on the current page whose question id matches are changed.
            View childView = ((ExerciseChildPagerAdapter) childPager.getAdapter()).getView(i);
            ExerNoteAdapter noteAdapter = (ExerNoteAdapter) ((EasyRecyclerView) childView.findViewById(R.id.erv_note)).getRecyclerView().getAdapter();
            NoteBean old = (NoteBean) noteAdapter.getItem(0);
            NoteBean note = self.toJavaObject(NoteBean.class);
            note.isSelf = true;
            // The first item is replaced by the returned note, marked as the user's own, and keeps
            // the old item's isEnd.
            note.isEnd = old.isEnd;
            noteAdapter.remove(old);
            noteAdapter.insert(note, 0);
        }
    }

    @Override
    public void reload(String options) {
    }
}
