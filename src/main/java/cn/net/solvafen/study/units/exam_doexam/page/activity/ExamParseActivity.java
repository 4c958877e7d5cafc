/*
 * Shows a finished exam for review, with each question's submitted answer, its analysis, favorites
 * and notes. Once the server response reaches onConstructUnitData, it reads the exam data, the
 * stored submitted answers for the exam's qv_no and the parse permission. It then fills uiData
 * with two JSON-string pages per group, a cover at index 2g and that group's question page at
 * 2g+1, and hands them to ExamParsePagerAdapter. curPagePos is kept current by the page-change
 * listener and drives both refreshButton and the next button. Fragments call back in for
 * favorites, recorded answers and cover-grid jumps, and onActivityResult pushes a returned own
 * note into rtData, every page and the visible note list.
 */
package cn.net.solvafen.study.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exam_doexam.adapter.page.ExamParsePagerAdapter;
import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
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
 * 考试解析: 题目与笔记来自服务器, 作答来自交卷结果 p.user.process.exam.question_volume.<qv_no>;
 * 每组先是带题号格子的组封面, 再是题目页
 */
public class ExamParseActivity extends BaseActivity {
    /**
     * Font sizes from the app style for sizes 24, 28, 30 and 32, computed once in initData before
     * any view exists.
     */
    public int sp24, sp28, sp30, sp32;
    /**
     * Icon URLs; favoriteUrl, favoriteActiveUrl and questionUrl are filled only in
     * onConstructUnitData from the unit data's "icon" object, writenoteUrl in initData.
     */
    public String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl;
    /**
     * One JSON string per outer pager page, two per group; onActivityResult rewrites entries in
     * place, so the strings, not parsed objects, are the shared state.
     */
    public List<String> uiData = new ArrayList<>();
    /**
     * Index of the selected outer page; starts at 0 and is changed only by the page-change
     * listener.
     */
    public int curPagePos;
    /**
     * Set to 3 here and in refreshButton and nextType2Or3; no other value is assigned in this
     * class.
     */
    public int nextType = 3;
    public TextView btnNext;
    public int screenHeight, screentWidth;
    /**
     * True unless the question set's usability is "product" and CommonUtil.checkQualification
     * fails for it.
     */
    public boolean isParsePermissions;
    /**
     * Raw "correction" value of the unit data, kept as a string.
     */
    public String correctionData;

    /**
     * The "d" object of the server response; its "records" map is changed by setSubmitData and its
     * "notes" map by onActivityResult.
     */
    private JSONObject rtData;
    private JSONObject unitData;
    // 交卷结果的每题作答 {qid: {a, r}}, r 1 对 2 错
    private JSONObject answers;
    private ViewPager vpContent;
    private ExamParsePagerAdapter pagerAdapter;
    private TextView tvTopbarTitle;

    @Override
    public void initData(Bundle bundle) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        writenoteUrl = SkbApp.style.icon("writenote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        vpContent = contentView.findViewById(R.id.vp_content);
        // Kept as a field because refreshButton sets its text on every page change.
        btnNext = contentView.findViewById(R.id.btn_next);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(SkbApp.style.fontsize(32, false));
        // The button advances the innermost pager first: the next child question if one is left,
        // then the next outer page, and on the last page it closes the activity.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = pagerAdapter.getItem(curPagePos);
                // Only ExamParseParentFragmentExer pages have a child pager; cover pages fall
                // through to the outer pager.
                if (fragment instanceof ExamParseParentFragmentExer && ((ExamParseParentFragmentExer) fragment).curChildPagerPos < ((ExamParseParentFragmentExer) fragment).curChildPagerTotal - 1) {
                    ((ExamParseParentFragmentExer) fragment).vpChildContent.setCurrentItem(((ExamParseParentFragmentExer) fragment).curChildPagerPos + 1);
                } else if (curPagePos < uiData.size() - 1) {
                    vpContent.setCurrentItem(curPagePos + 1);
                } else {
                    finish();
                }
            }
        });
        // Every page change, whether by swipe, button or setVpCurrent, updates curPagePos and then
        // the button text.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        // The server result arrives later in onConstructUnitData, so no page exists until then.
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // A response with "s" false shows d.msg and closes; the return keeps the code from
        // building pages from missing data.
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            finish();
            return;
        }
        rtData = rt.getJSONObject("d");
        unitData = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        favoriteUrl = JsonUtil.getJsonData(unitData, "icon.favorite");
        favoriteActiveUrl = JsonUtil.getJsonData(unitData, "icon.favorite_active");
        questionUrl = JsonUtil.getJsonData(unitData, "icon.question");
        correctionData = JsonUtil.getJsonData(unitData, "correction");
        // qv_no from the unit's construct parameters keys both the stored answers and the
        // question-set lookup.
        String qvNo = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "qv_no");
        answers = Pdu.dp.getJsonObject("p.user.process.exam.question_volume." + qvNo + ".answers");
        // With no stored answers an empty object stands in, so every later lookup yields null
        // (unanswered) instead of failing.
        if (answers == null) answers = new JSONObject();
        // 收费题库的解析要有资格
        String qsNo = Pdu.dp.get("p.question_volume." + qvNo + ".qs_no");
        // Example: usability "product" with no qualification gives false; any other usability
        // gives true without a qualification check.
        isParsePermissions = !"product".equals(Pdu.dp.get("p.question_set." + qsNo + ".usability")) || CommonUtil.checkQualification("question_set", qsNo);

        List<ExerGroupBean> groups = ExamDoActivity.groups(rtData);
        for (int g = 0; g < groups.size(); g++) {
            ExerGroupBean group = groups.get(g);
            int[] status = new int[group.questionList.size()];
            // status[i] is 0 for an unanswered question, otherwise the stored r, e.g. {a:"B", r:2}
            // gives 2; the same code is written into the group's questionListInfo for the grids.
            for (int i = 0; i < status.length; i++) {
                JSONObject answer = answers.getJSONObject(group.questionList.get(i).id);
                status[i] = answer == null ? 0 : answer.getIntValue("r");
                group.questionListInfo.get(i).answerStatusCode = status[i];
            }
            // The cover page carries the group title and intro, the whole group as JSON and the
            // group index g, which the cover uses for setVpCurrent.
            JSONObject groupInfo = new JSONObject();
            groupInfo.put("title", group.groupTitle);
            groupInfo.put("intro", ExamDoActivity.groupIntro(group));
            JSONObject cover = new JSONObject();
            cover.put("group", groupInfo);
            cover.put("question", JSON.toJSON(group));
            cover.put("index", g);
            uiData.add(ExamDoActivity.page(2, cover).toJSONString());
            // The question page follows its cover, so with 3 groups pages 0, 2 and 4 are covers
            // and pages 1, 3 and 5 are question pages.
            uiData.add(ExamDoActivity.questionPage(rtData, unitData, g, "doexam", status).toJSONString());
        }
        tvTopbarTitle.setText(rtData.getString("title"));
        // The adapter is built only after uiData is complete, and refreshButton runs afterwards so
        // the first page already shows the right text.
        pagerAdapter = new ExamParsePagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        refreshButton();
    }

    private void refreshButton() {
        nextType = 3;
        // "完成" only on the last outer page, e.g. index 5 of 6 pages; every other page shows "继续".
        btnNext.setText(curPagePos == uiData.size() - 1 ? "完成" : "继续");
    }

    /**
     * 每题的收藏 {"favorite"}, 没有时为 {}
     */
    public String getSubmitData(String qid) {
        // Returns the stored record for qid as a JSON string, or "{}" if none exists; "records"
        // must exist in rtData.
        JSONObject record = rtData.getJSONObject("records").getJSONObject(qid);
        return record == null ? "{}" : record.toJSONString();
    }

    /**
     * 解析中只会改收藏: 记下并放入提交队列
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // Creates the record on first use so the next getSubmitData for this qid sees the new
        // favorite state.
        JSONObject record = rtData.getJSONObject("records").getJSONObject(qid);
        if (record == null) {
            record = new JSONObject();
            rtData.getJSONObject("records").put(qid, record);
        }
        record.put("favorite", favorite);
        JSONObject entry = new JSONObject();
        entry.put("action", "submit_exercise");
        entry.put("qid", qid);
        entry.put("favorite", favorite);
        // New queue paths are drawn until one is empty, so an existing queued entry is never
        // overwritten.
        String path = Pdu.dp.newSubmitQueue("exercise");
        while (Pdu.dp.getJsonObject(path) != null) path = Pdu.dp.newSubmitQueue("exercise");
        Pdu.dp.set(path, entry);
    }

    /**
     * 交卷时的作答 {"a", "r"} (r 1 对, 0 错), 没答为 null
     */
    public JSONObject getParseAnswer(String qid) {
        // r is reduced to 1 or 0: a stored r of 2 (wrong) or any value other than 1 becomes 0; a
        // question with no stored answer returns null.
        JSONObject answer = answers.getJSONObject(qid);
        if (answer == null) return null;
        JSONObject parse = new JSONObject();
        parse.put("a", answer.getString("a"));
        parse.put("r", answer.getIntValue("r") == 1 ? 1 : 0);
        return parse;
    }

    public String lastQ2CalBtnText(String qid, int nextDataType) {
        // Compares qid with the question id of the last child in the current page's uiList; a
        // match means this is the page's last question.
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        return qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(uiList.size() - 1), "data.question.id")) ? "完成" : "继续";
    }

    /**
     * Whatever is passed in, this resets nextType to 3 and returns "继续".
     */
    public String nextType2Or3(int nextDataType, int childPos, JSONArray uiList, String childIndex, String childMaxSize) {
        nextType = 3;
        return "继续";
    }

    /**
     * 组封面上点题号: 到该组的题目页的第 pos 题
     */
    public void setVpCurrent(int groupIndex, int pos) {
        // Jumps without animation to the group's question page and then selects child pos there;
        // the cast requires that page to be an ExamParseParentFragmentExer.
        int page = ExamDoActivity.questionPagePos(uiData, groupIndex);
        vpContent.setCurrentItem(page, false);
        ((ExamParseParentFragmentExer) pagerAdapter.getItem(page)).setCurrent(pos);
    }

    /**
     * 写笔记 (7 → 8) 或更多笔记 (10) 返回自己的笔记: 记入题目数据, 并换掉该题笔记列表的第一条
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts a result with a "self" extra from request 7 with result 8, or any request with
        // result 10; everything else is ignored.
        if (data == null || data.getStringExtra("self") == null || !((requestCode == 7 && resultCode == 8) || resultCode == 10)) return;
        String qid = data.getStringExtra("qId");
        JSONObject self = JsonUtil.toJSONObject(data.getStringExtra("self"));
        // The note is first stored in rtData; this requires rtData's "notes" to hold an entry for
        // qid.
        rtData.getJSONObject("notes").getJSONObject(qid).put("self", self);
        // uiData holds strings, so each page is parsed, its matching children's "note" updated,
        // and the page serialized back; every page is rewritten, even one with no match.
        for (int i = 0; i < uiData.size(); i++) {
            JSONObject page = JsonUtil.toJSONObject(uiData.get(i));
            for (Object child : page.getJSONArray("uiList")) {
                JSONObject childData = ((JSONObject) child).getJSONObject("data");
                if (qid.equals(JsonUtil.getJsonData(childData, "question.id"))) childData.getJSONObject("note").put("self", self);
            }
            uiData.set(i, page.toJSONString());
        }
        // If the current fragment has no view yet, childPager stays null, the loop below does not
        // run, and only the data is updated.
        View fragmentView = pagerAdapter.getItem(curPagePos).getView();
        ExerChildViewPager childPager = fragmentView == null ? null : (ExerChildViewPager) fragmentView.findViewById(R.id.vp_child_content);
        // The child pager's positions are assumed to line up with the indexes of this page's
        // uiList.
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        for (int i = 0; childPager != null && childPager.getAdapter() != null && i < childPager.getAdapter().getCount(); i++) {
            if (!qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(i), "data.question.id"))) continue;
            View childView = ((ExerciseChildPagerAdapter) childPager.getAdapter()).getView(i);
            ExerNoteAdapter noteAdapter = (ExerNoteAdapter) ((EasyRecyclerView) childView.findViewById(R.id.erv_note)).getRecyclerView().getAdapter();
            // The first list item is replaced by the returned own note, which keeps the old item's
            // isEnd flag so the end-of-list state is unchanged.
            NoteBean old = (NoteBean) noteAdapter.getItem(0);
            NoteBean note = self.toJavaObject(NoteBean.class);
            note.isSelf = true;
            note.isEnd = old.isEnd;
            noteAdapter.remove(old);
            noteAdapter.insert(note, 0);
        }
    }

    /**
     * Intentionally empty; reload options have no effect on this screen.
     */
    @Override
    public void reload(String options) {
    }
}
