/*
 * Builds a study report screen from the unit's JSON configuration: top-bar commands, three titled
 * areas, a days/questions/times overview, a progress grid and a purchased-course list.
 * onConstructUnitData reads each config path, fills the views that need no lookup at once, and
 * moves the slower local-store counts onto io-thread Observables whose results are applied on the
 * main thread. The learning-times figure comes from a server call instead. Each command type and
 * param pair read from the config is kept in a field so later clicks can run it through Pdu.cmd.
 * The config is read again on reload and on the first doBusiness.
 */
package cn.net.solvafen.study.units.user_portfolio.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.net.solvafen.study.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.net.solvafen.study.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的战报页面
 */
public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;

    private UserPortfolioAdapter adapter;
    private UserPortfolioGridViewAdapter gridAdapter;

    /**
     * Top-bar command pairs from data.topbar, filled in onConstructUnitData; the left pair is also
     * run by onBackPressed, so a back press before the config is read runs nulls.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnCenterCmdType;
    private String btnCenterParam;

    /**
     * Click commands for the grid cells and course rows. questionSetParam and courseListParam are
     * rewritten in place on each click with the chosen item's number.
     */
    private String chapterCmdType;
    private String chapterParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private String courseListCmdType;
    private String courseListParam;
    /**
     * Status label given to every course in getMyCouseList. It must be assigned before the course
     * Observable is created so the io thread sees the value.
     */
    private String statusText2;
    /**
     * Kept as a field so the get_vod_times callback can rebuild tvTimes1 with the same suffix used
     * for the "--" placeholder.
     */
    private String timesText1;
    /**
     * Pixel sizes for the number part (px48) and the suffix part (px24) of getSpannableString; set
     * in initData, so they are zero if spans are built before it runs.
     */
    private int px24;
    private int px48;
    /**
     * Set on the io thread by the questions and grid Observables before their lookups;
     * getQuestionsDone, getGridProgressList and getQuestionsWrongsProgress read it to build store
     * keys.
     */
    private String subjectKey;
    /**
     * Only used to log elapsed time for the questions-done computation; overwritten on each run.
     */
    long start;

    @Override
    public void initData(Bundle bundle) {
        // Converts the themed font sizes for 24 and 48 into pixels once, because AbsoluteSizeSpan
        // takes a pixel size rather than sp.
        int sp24 = SkbApp.style.fontsize(24, false);
        int sp48 = SkbApp.style.fontsize(48, false);
        px24 = DensityUtil.sp2px(this, sp24);
        px48 = DensityUtil.sp2px(this, sp48);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        //标题
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //背景
        activityUserPortfolio.setBackgroundColor(Style.white1);

        ivTopbarMiddle.setVisibility(View.VISIBLE);

        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30, false));

        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24, false));
        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24, false));

        //分割线
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        //进度gridView
        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);
        //课程列表
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Loads the themed back icon, rotates it by 270 degrees and tints it gray2 for the middle
        // top-bar button. The image arrives asynchronously, so ivTopbarMiddle is visible but empty
        // until onResourceReady fires.
        String back = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 270));
        // Uses the application context, so the load is not tied to this Activity's lifecycle.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivTopbarMiddle.setImageDrawable(tint_drawable);
                    }
                });
        String portfolioLeft = SkbApp.style.icon("portfolio_left");
        String portfolioRight = SkbApp.style.icon("portfolio_right");
        // The same left and right arrow images are bound to both overview rows in one call each.
        CommonUtil.bindImgWithColor(portfolioLeft, Style.gray4, ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(portfolioRight, Style.gray4, ivRight2, ivRight3);


    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Every later getJsonData call reads a dotted path from this object; a missing path gives
        // whatever JsonUtil returns for it, which is then shown as is.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        btnLeftCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        btnCenterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.param");

        // The title comes from the current subject rather than from the config, and is left
        // unchanged when no subject is set.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String area1title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.title");
        tvTitle1.setText(area1title);

        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");
        String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");
        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");
        // Days are computed on the main thread from the register date; getDays returns 0 if that
        // date cannot be read.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);
        // Shows "--" until the background count arrives.
        tvQuestions1.setText(getSpannableString("--", questionsText1));

        // Counting done questions reads several stored sets, so it runs on the io thread.
        // subjectKey is refreshed here before getQuestionsDone uses it. The result is posted back
        // to the main thread to update tvQuestions1. onCompleted is never sent, and nothing is
        // done on error.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start = System.currentTimeMillis();
                LogUtil.e("开始：：" + System.currentTimeMillis());
                LogUtil.e("questionsText1：：" + questionsText1);
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                SpannableStringBuilder ssb = getSpannableString(getQuestionsDone() + "", questionsText1);
                subscriber.onNext(ssb);


            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpannableStringBuilder>() {
                    @Override
                    public void call(SpannableStringBuilder ssb) {
                        tvQuestions1.setText(ssb);
                        LogUtil.e("结尾：：" + (System.currentTimeMillis() - start));
                    }
                });


        // tvTimes1 starts as "--"; setTimes replaces it only when the server reports success.
        tvQuestions2.setText(questionsText2);
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();
        tvTimes2.setText(timesText2);

        chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.param");
        questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.param");
        wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.param");
        String area2title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.title");
        tvTitle2.setText(area2title);

        // The progress grid is built off the main thread. Once the list arrives, the adapter is
        // refilled and the grid height is set from the new rows, so it can show them all inside
        // the page.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExerciseProgressBean>>() {
                    @Override
                    public void call(List<ExerciseProgressBean> gridProgressList) {
                        gridAdapter.clear();
                        gridAdapter.addAll(gridProgressList);
                        setListViewHeightBasedOnChildren(gridProgress);
                        gridAdapter.notifyDataSetChanged();
                    }
                });


        courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.param");
        String area3title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.title");
        statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");
        tvTitle3.setText(area3title);
        // Course lookups run on the io thread. statusText2 is already set above, so each
        // CourseBean gets that label.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> myCouseList = getMyCouseList();
                subscriber.onNext(myCouseList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseBean>>() {
                    @Override
                    public void call(List<CourseBean> myCouseList) {
                        adapter.clear();
                        adapter.addAll(myCouseList);

                    }
                });
    }

    @Override
    public void reload(String options) {
        // Reloading reads the whole unit config again, so every area and stored command is
        // refreshed.
        constructUnitData();
    }

    /**
     * ButterKnife routes both top-bar containers here; the view id selects which stored command
     * pair to run.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
        }
    }

    /**
     * Builds "s1s2" with s1 at px48 and s2 at px24, both in themeA1. For s1 "12" and a
     * one-character s2, the 48 span covers [0,2) and the 24 span covers [2,3). The local start
     * shadows the field of the same name.
     */
    private SpannableStringBuilder getSpannableString(String s1, String s2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int start = ssb.length();
        ssb.append(s1);
        ssb.setSpan(new AbsoluteSizeSpan(px48),
                start,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1),
                start,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append(s2);
        ssb.setSpan(new AbsoluteSizeSpan(px24),
                start,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1),
                start,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 获取备考天数
     */
    private int getDays() {
        // Stays 0 if the register date is missing or not in yyyy-MM-dd form, because the parse
        // throws and the catch keeps the initial value.
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime(); // 起始日期1的毫秒数
            long nowDate = System.currentTimeMillis();
            // Elapsed milliseconds become fractional days, and ceil counts any part of a day as a
            // whole day. For example, 1.2 days after the register midnight gives 2. The date is
            // parsed in the default time zone.
            float day = (nowDate - oldDate) * 1.0f / 1000 / 60 / 60 / 24;
            result = (int) Math.ceil(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取做题数量
     */
    private int getQuestionsDone() {
        // Adds the done count of every enabled question set for subjectKey to the subject's
        // chapter done count. A missing chapter record adds nothing.
        int result = 0;
        //进过做试卷和综合练习做的题
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean i : questionSetList) {
            result += i.done;
        }
        //通过章节做的题
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            result += proPointJsonObj.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：：" + result);
        return result;
    }

    /**
     * 获取学习次数
     */
    private void setTimes() {
        // Asks the server for the learning-times figure under this unit's key. The callback only
        // changes tvTimes1 when rt.s is true; otherwise the "--" placeholder stays.
        Api api = new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // The count sits at rt.d.data.times. passivecmd runs for any response that
                    // parses to an object, whether or not s is true.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        int times = rt.getJSONObject("d").getJSONObject("data").getIntValue("times");
                        tvTimes1.setText(getSpannableString(times + "", timesText1));
                    }
                    passivecmd();
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }

    /**
     * 得到进度数据列表
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        // Builds the grid in a fixed order: chapter practice (type 0), wrong-answer review (type
        // 1), then one cell per enabled question set (type 2). onItemClick dispatches on these
        // type values.
        List<ExerciseProgressBean> list = new ArrayList<>();

        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        //章节练习
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        int chapterTotal = 0;
        int chapterDone = 0;
        //通过subjectKey去科目组找
        String subjectGroup = Pdu.dp.get("p.subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        for (int i = 0; i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (TextUtils.equals(subjectKey, key)) {//直接对应的科目
                chapterTotal = jsonObject.getIntValue("questiontotal");
                break;
            } else {//对应child的科目
                JSONArray child = jsonObject.getJSONArray("child");
                boolean flag = false;
                for (int j = 0; child != null && j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        chapterTotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                if (flag) {//已经找到对应的，跳出循环
                    break;
                }
            }
        }


        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            chapterDone = proPointJsonObj.getIntValue("done");
        }
        // Rounds by adding 0.5 before truncation. For done 1 and total 8, 12.5 + 0.5 gives 13. If
        // no group entry matched, the total is 0: 0/0 in float is NaN, which casts to 0, and a
        // nonzero done over 0 is Infinity, which casts to Integer.MAX_VALUE.
        chapterProgressBean.progress = (int) (chapterDone * 100.0f / chapterTotal + 0.5f);
        list.add(chapterProgressBean);

        //错题巩固
        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        wrongsProgressBean.progress = getQuestionsWrongsProgress();
        list.add(wrongsProgressBean);

        //综合及试卷
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean QSProgressBean = new ExerciseProgressBean();
            QSProgressBean.label = questionSetBean.name;
            QSProgressBean.type = 2;
            // Keeps the set number so a click can write it into questionSetParam.
            QSProgressBean.qsNo = questionSetBean.no;
            // Uses the same half-up rounding as the chapter cell; questiontotal 0 follows the same
            // float rules.
            QSProgressBean.progress = (int) (questionSetBean.done * 100.0f / questionSetBean.questiontotal + 0.5f);
            list.add(QSProgressBean);
        }
        return list;
    }

    /**
     * 获取错题巩固进度
     */
    private int getQuestionsWrongsProgress() {
        // The percentage of consolidated wrong answers among all wrong answers, summed over
        // enabled question sets and over the subject's chapter points.
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;
        //综合及试卷的
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }
        //章节的
        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);
        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        List<PointBean> pointBeen = JsonUtil.toJSONArray(pointStr, PointBean.class);
        if (pointBeen != null && proPointJsonObj != null) {
            for (int i = 0; i < pointBeen.size(); i++) {
                String key = pointBeen.get(i).key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);
                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }
        // For consolidate 3 of wrong 8: 37.5 + 0.5 gives 38. With no wrong answers and no
        // consolidated ones, 0/0 is NaN, and the cast gives 0.
        return (int) (wrongsConsolidate * 100.0f / wrongsWrong + 0.5f);
    }

    /**
     * 得到我的课程列表
     */
    private List<CourseBean> getMyCouseList() {
        // The stored value is a JSON array of course keys. Each key is resolved through
        // p.course.<key>, and keys whose record does not parse to a CourseBean are skipped.
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseKey = courseJsonArr.getString(i);
            String courseValue = Pdu.dp.get("p.course." + courseKey);
            CourseBean courseBean = JsonUtil.toJSONObject(courseValue, CourseBean.class);
            if (courseBean != null) {
                // Every listed course gets status 4 and the configured status label before it
                // reaches the adapter.
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }
        return courseBeanList;
    }

    /**
     * 动态获取GridView高度
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        //每行添加个数
        int col = 4;
        int totalHeight = 0;
        //Gridview背景整体的间距
        int verticalSpaceHeight = listView.getVerticalSpacing();

        //item适配器数量
        int adaptersize = listAdapter.getCount();

        // Each row adds its measured height plus the vertical spacing, except when the index
        // equals count-2. For 6 items, rows start at 0 and 4; 4 equals 6-2, so the second row adds
        // no spacing. measure(0, 0) measures with unspecified size.
        for (int i = 0; i < adaptersize; i += col) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
            if (i != (listAdapter.getCount() - 2)) {
                //总高度添加间隔
                totalHeight += verticalSpaceHeight;
            }
        }
        // Setting the computed height lets the grid show every row without its own scrolling.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


    @Override
    public void onItemClick(int position) {
        // Writes the tapped course's number into options.constructParam.no of the stored param,
        // then runs the course command. The field keeps the last number written.
        CourseBean item = adapter.getItem(position);
        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExerciseProgressBean item = gridAdapter.getItem(position);
        // Type 0 and type 1 run their fixed commands. Type 2 first stores the tapped set's number
        // in questionSetParam; any other type does nothing.
        switch (item.type) {
            case 0:
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;
            case 2:
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", item.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the top bar's left-button command instead of calling super, so leaving the
        // screen depends on what that command does.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
