/*
 * Runs one page of an exam pager: an optional tabbed material area sits above a nested pager of
 * questions, and each child page is built from one entry of the page JSON held in mParam1.
 * startBindData drives the setup once: initView copies sizes and URLs from the host activity and
 * attaches listeners, then initData parses "uiList" and "qdInfo" and builds every child page
 * through genChildView, which calls initChildView and then initChildData. Taps go through
 * ChildPagerClick to setAnswer or setMultipleAnswer, which write to shared activity state: the
 * uiData JSON strings, questionsData, the submit-data store, btnNext and nextType. Multi-select
 * picks are collected per child page in multipleAnswerListOfList and are scored only when
 * choose2complete runs or when the child pager settles on another page (showParse2ChildPage).
 * getSuccessView must inflate the layout before startBindData, because both init steps use the
 * views it finds.
 */
package cn.net.solvafen.study.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.solvafen.study.units.user_course_vod.User_course_vod;
import cn.net.solvafen.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.DraweeSpan;
import cn.net.solvafen.study.widgets.DraweeTextView;
import cn.net.solvafen.study.widgets.ExerChildViewPager;
import cn.net.solvafen.study.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 做题父fragment：材料区 + 子题目pager
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {

    /**
     * Bundle key that newInstance writes the page JSON under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Page JSON text: an object with a "uiList" array (one entry per child question) and an
     * optional "qdInfo" array of material tabs, both parsed in initData; it stays null if the
     * fragment was created without arguments.
     */
    private String mParam1;

    private View mView;
    /**
     * Text sizes copied from the host activity in initView; sp28 is used for labels and options,
     * sp30 for question and material text.
     */
    private int sp24, sp28, sp30, sp32;
    /**
     * Icon URLs for the favorite and non-favorite states; refreshFavoriteImg loads one of them
     * through Glide and tints it.
     */
    private String favoriteActiveUrl, favoriteUrl;
    /**
     * Wall-clock times taken just before and just after each call to initChildData in
     * genChildView.
     */
    private long startTime, endTime;
    /**
     * 60% and 40% of the activity's screen height, and the screen width minus 24dp; these bound
     * the dragged material height, the first material height and the width of image spans.
     */
    private int screenHeightPercent6, screenHeightPercent4, screentWidthNoPadding;
    /**
     * Material container height read in the first global layout after initData, before any 40%
     * clamp is applied.
     */
    private int flMaterialContainerInitHeight;
    //默认图片
    private int image_default[] = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};

    //选中图片
    private int image_true[] = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    //多选默认
    private int image_duoxuan_default[] = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};
    //多选选中
    private int image_duoxuan_true[] = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    private FrameLayout flContainer, flLoading;
    private LinearLayout llPageContent;
    private LinearLayout buttom_tuodong;
    /**
     * Child page views built so far, in pager order, so index i is the view for uiList entry i;
     * handed to childPagerAdapter.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * JSON text of each uiList entry, in the same order as uiList; choose2complete and
     * showParse2ChildPage parse it again by child position.
     */
    private List<String> listChildData;
    private ExerciseChildPagerAdapter childPagerAdapter;

    /**
     * curChildPagerTotal is the uiList size. curChildPagerPos is updated in onPageSelected and is
     * used as the visible child index by setAnswer, choose2complete and refreshParentBottomButton.
     */
    public ExerChildViewPager vpChildContent;
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;

    /**
     * Child position that was showing before the latest onPageSelected; the idle-scroll handler
     * scores that page's pending multi-select answer.
     */
    private int lastChildPagePos = 0; //上一个页面position
    /**
     * Position at which the idle-scroll handling last ran; if the pager goes idle again on the
     * same page, the work is skipped and not saved twice.
     */
    private int tempChildPagePos = 0; //暂时的子页面位置
    private FrameLayout fl_material_container;
    private JSONArray uiList;
    /**
     * Material text views, one per qdInfo entry, in tab order.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One holder per generated child page, appended in build order, so choose2complete can find
     * the visible page's holder by curChildPagerPos.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    /**
     * Custom tab label views, recolored by the tab-selected listener.
     */
    private List<TextView> textViewList;
    /**
     * Options currently ticked on each child page. ChildPagerClick's constructor appends one empty
     * list per child page, so list i belongs to pagerIndex i as long as pages are built in order.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    private View tablayout_underline;
    private FrameLayout tablayout_container;

    public ExamDoParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * The JSON is kept in the fragment arguments, so Android can recreate the fragment with the
     * same data.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * used for load data
     */
    @Override
    public void fetchData() {

    }

    /**
     * create exam view
     *
     * @return
     */
    @Override
    protected View getSuccessView() {
        // The layout is inflated with no parent; the fields below keep the views that initView and
        // initData need later.
        mView = View.inflate(activity,
                R.layout.fragment_exer_doexercise_parent, null);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        // Colors come from the shared Style palette and are set in code instead of in the layout.
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);

        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    /**
     * bind data to view
     */
    @Override
    public void startBindData() {
        // The flags come from the base class. Binding runs only once the view exists, binding has
        // been requested and the fragment is attached, and only if it has not run yet.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // Content is hidden and the loading layer shown while initView and initData run; both
            // finish within this call, and the layers are then swapped back.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();

            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Set last, so every later call to startBindData does nothing.
            isDataInitiated = true;
        }
    }

    private void initView() {
        // These must be copied before initData, because genChildView and builderText read the
        // sizes and favorite URLs through these fields.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        // The page-change listener tracks the previous and current child positions, updates the
        // bottom button and, when a swipe settles, builds the next page and scores the page just
        // left.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // The old position must be saved before curChildPagerPos is overwritten on the
                // next line.
                lastChildPagePos = curChildPagerPos; //上一个
                curChildPagerPos = position; //当前页面位置
                // Recomputes the activity's next-button text for the newly selected child
                // question.
                refreshParentBottomButton();
            }

            public void onPageScrollStateChanged(int state) {
                // These are ViewPager's scroll states: 0 is idle, 1 is dragging and 2 is settling;
                // only idle does any work.
                switch (state) {
                    case 0: //上一个页面，如果有选择答案，就显示答案解析，是否分多选、单选，先不判断。
                        // Example: a swipe from child 1 to child 2 makes tempChildPagePos 2, so a
                        // second idle callback on page 2 finds the positions equal and saves
                        // nothing again.
                        if (tempChildPagePos != curChildPagerPos) { //是否滚动到另一页,解决 滚动两次，保存两遍数据
                            tempChildPagePos = curChildPagerPos; //当前页面位置
                            // Normally does nothing, because initData has already built a view for
                            // every uiList entry.
                            loadNextPage();
                            //设置答案解析
                            String data = activity.uiData.get(activity.curPagePos);
                            JSONObject questionObj = JsonUtil.toJSONObject(data).getJSONArray("uiList")
                                    .getJSONObject(lastChildPagePos)
                                    .getJSONObject("data").getJSONObject("question");
                            if (questionObj != null) {
                                String userAnswer = questionObj.getString("userAnswer");
                                if (!TextUtils.isEmpty(userAnswer)) {
                                    showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                                }
                            }
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }

        });

        //屏幕高度的60%和40%
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        //屏幕宽度,减去左右padding
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        // The drag handle resizes the material area; finger movement under 9 px still counts as a
        // tap.
        StackViewTouchListener onTouchListener = new StackViewTouchListener(buttom_tuodong, 9);
        buttom_tuodong.setOnTouchListener(onTouchListener);

        // The tabs are filled from the adapter that initData sets later, and initData then reads
        // each tab with getTabAt to give it a custom view.
        material_tablayout.setupWithViewPager(material_viewpager);
        //设置tab模式
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }


    /**
     * 刷新父页面的按钮文字-因为考试的交卷需要用到子页面的数据
     */
    private void refreshParentBottomButton() {
        // Builds the next-button text for the visible child. It changes the button only when the
        // first uiList entry of the current parent page has type 3; any other page leaves the
        // button alone.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        //获取下一个parent的type，以便修改按钮文字
        int nextDataType = 0;
        // nextDataType stays 0 when this is the last parent page. Example: with 5 pages and
        // curPagePos 4, the next page is not read and the submit-paper branch below is taken.
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        // The current parent page is parsed from activity.uiData, not from mParam1, so
        // multi-select answers written back by setMultipleAnswer are seen here.
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");//得到该page下所有题
        int type = uiList.getJSONObject(0).getIntValue("type");
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            // These two values are passed unchanged to the activity's nextType2Or3 for its button
            // decision.
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText = "";
            // On the last parent page, nextType is set to 3 and the activity builds the text from
            // the question id.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3; //设置按钮类型为 交卷
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                // A multi-select question with picks still pending (non-empty userAnswer) must be
                // confirmed first, so the button becomes "选择完成" and nextType becomes 1.
                if ("multiple".equals(t)) { //多选题
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) { //多选 选完成
                        activity.nextType = 1; //设置按钮类型为 完成
                        btnText = "选择完成";
                    } else { //多选 下一题
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos,
                                uiList, childDataIndex, childDataSize);
                    }
                } else { //其他题型 下一题
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos,
                            uiList, childDataIndex, childDataSize);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 滑动到下一页时，动态加载
     */
    private void loadNextPage() {
        // Builds at most one missing child view per call: loadCount allows a single build at the
        // first index not yet built. Example: 5 data entries and 3 views builds only index 3.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                        listChildView.add(child_view_item);
                    }
                }
            }
            // The adapter gets the full view list again and is told to refresh, so the new page
            // can be shown.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * fragment初始化数据
     */
    private void initData() {
        // listChildData is rebuilt from uiList here, so its indexes match uiList and the pager
        // positions.
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        //解析材料 qdinfo [{label：,text:}]
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            // tabTitles and listData are parallel arrays: entry i holds the label and text of
            // qdInfo item i.
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                //添加 label
                tabTitles[i] = jsonObject.getString("label");

                //添加 text
                String text = jsonObject.getString("text");
                listData[i] = text;
            }

            List<View> listMaterialView = new ArrayList<>();

            for (int i = 0; i < listData.length; i++) {
                //view
                View view = View.inflate(activity,
                        R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent =
                        (DraweeTextView) view.findViewById(R.id.tv_material_content);
                // Kept in a field, in tab order.
                tvMaterialContentList.add(tvMaterialContent); // add to list

                //设置资料内容
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30);
                // add to listview
                listMaterialView.add(view);
            }

            //添加数据源
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            //wrap_content
            material_viewpager.measure(0, 0);

            //获取该view的高度
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // 如果材料的高度大于屏幕的40%，则外层容器的高度为屏幕的40%
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            //设置tablayout
            textViewList = new ArrayList<>();
            // Each tab gets its own TextView label so its size and color can be set. The first tab
            // starts in the theme color and the others in black1.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) expects the tabs to exist already, filled from the adapter set just
                // above.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            //监听tab点击
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } else {
            fl_material_container.setVisibility(View.GONE);
        }

        //生成子pager数据
        for (int i = 0; i < listChildData.size(); i++) {
            View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
            listChildView.add(child_view_item);
        }
        //create childpager adapter
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前子页面的位置
     *
     * @param qdposition
     */
    public void setCurrent(int qdposition) {
        // Jumps with no animation. ViewPager still calls onPageSelected when the position changes,
        // so lastChildPagePos and the button get updated.
        vpChildContent.setCurrentItem(qdposition, false);
    }

    /**
     * 生成子pager view
     *
     * @param childViewData
     * @param pagerIndex    用来区分 多选答案
     * @return
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The holder is appended before anything else, so its index in childViewHolderList equals
        // the order in which pages are built.
        childViewHolderList.add(childViewHolder);

        // Inflated with the fragment's context and no parent; the pager adapter takes the view
        // from listChildView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);

        childViewHolder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = (View) view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);

        childViewHolder.answerA = (ImageView) view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);

        childViewHolder.answerB = (ImageView) view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);

        childViewHolder.answerC = (ImageView) view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);

        childViewHolder.answerD = (ImageView) view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);

        childViewHolder.answerE = (ImageView) view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);

        childViewHolder.answerF = (ImageView) view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);

        childViewHolder.answerG = (ImageView) view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);

        childViewHolder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);

        childViewHolder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);

        childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);

        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Filled by initChildView in a fixed order (A to G, then true, then false), so position i
        // matches index i of the image arrays.
        childViewHolder.childImageViewList = new ArrayList<>();

        //初始化view
        initChildView(childViewHolder);

        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);
        endTime = System.currentTimeMillis();
        return view;
    }

    /**
     * 初始化 子页面UI
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        //font size
        childViewHolder.tvGroup.setTextSize(sp28);
        // The labels and option texts all use sp28; only the question body gets sp30.
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);

        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        // The "no answer" row is always hidden here.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30); // 修改字体大小

        //color
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);

        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);

        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);

        //子view选中
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1f);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1f);
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // The order is important: setSelectImageResource uses position i to pick image_true[i] or
        // image_default[i], so true must be index 7 and false index 8.
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);
    }

    /**
     * 初始化 子页面数据
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Reads group and question indexes, titles and the question object from the child entry's
        // "data" object.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");

        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        //获取submitData
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        //获取是否是 收藏
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // One listener serves every clickable row of this page. Its constructor appends this
        // page's list to multipleAnswerListOfList, and that must happen before the restore below
        // reads the list at pagerIndex.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, isFavorite, exerQuestionsBean,
                cur_group_index, cur_question_index, pagerIndex);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);

        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(groupTitle);
        // The stored index starts at 0, so index 4 shows as "5".
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");

        // The total comes from the activity's group data. Example: a group of 20 questions shows
        // "/20".
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        //获取类型
        childViewHolder.tvQuestionType.setText(question_type);

        // Loads the favorite icon matching the saved flag; the image is set later, when Glide
        // delivers the bitmap.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //初始化 选项
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        //动态加载已经选择的答案,并显示解析
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // A saved answer is applied again. showParse redraws the selected images; for
        // single-answer questions, answerSelect is set so that tapping the same option again
        // clears it in setAnswer.
        if (answerJsonObj != null) {
            //已经提交了答案
            String answer_a = answerJsonObj.getString("a");
            showParse(answer_a, childViewHolder, exerQuestionsBean);
            if (!"multiple".equals(exerQuestionsBean.t)) { // 非多选题
                List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
                questionListInfo.get(cur_question_index).answerSelect = answer_a;
            } else {
                // Saved multi-select picks are loaded into this page's list, so the next toggle
                // continues from them. Example: "A,C" becomes ["A","C"].
                String[] split = answer_a.split(",");
                for (int i = 0; i < split.length; i++) {
                    multipleAnswerListOfList.get(pagerIndex).add(split[i]);
                }
            }
        }

        //是否显示视频入口
        if (!exerQuestionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化答案选项
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        //动态添加
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            // Only rows whose key appears in opt are made visible; rows for any other key keep
            // their layout visibility.
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            // Keys A to G use index 0 to 6 of the multi-select or single-select default images.
            // The keys t and f use image_default[7] and [8] whatever the question type.
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }

                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }

                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }

                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }

                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }

                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }

                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }

                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }

                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        // image_duoxuan_default has only seven entries, so the true/false image
                        // from image_default is used.
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }

                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 点击事件回调接口
     */
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * One listener per child page, holding that page's holder, question bean and indexes.
         * isFavorite is this listener's own copy: it is flipped on each tap and then passed on to
         * setAnswer.
         */
        private ChildViewHolder childViewHolder;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;

        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean,
                               int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            // Adds this page's empty multi-select list to the shared list of lists, in the order
            // the listeners are created.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            // Rows are told apart by view id. For rows A to G, a multi-select question toggles the
            // option, and any other question records a single answer. The true and false rows
            // always record a single answer.
            switch (v.getId()) { // 点击事件处理
                case R.id.fl_favorite:
                    // The flag is flipped first, so both the icon and the submit data get the new
                    // value.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video:
                    // The video screen gets a new, empty course unit and the question's q_v URL.
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).
                            putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.linear_answer_a:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_true:
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
            }
        }
    }

    /**
     * 点击收藏icon处理
     *
     * @param isFavorite
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Stores the flag for this question id in the activity's submit data, with a null answer
        // argument and 0 as the last argument.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 设置收藏icon颜色
     *
     * @param isFavorite
     * @param ivFavorite
     */
    private void refreshFavoriteImg(boolean isFavorite, ImageView ivFavorite) {
        // Chooses the URL for the state, loads it as a bitmap with the application context, then
        // tints it yellow1 for a favorite or gray2 otherwise. The ImageView is updated only once
        // the load finishes.
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }

        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(icon_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(tint_drawable);
                    }
                });
    }

    /**
     * 存储多选的答案,并显示解析
     *
     * @param opt               选项
     * @param imgIndex          多选图片索引
     * @param imageView
     * @param parentPagerIndex  在 父pager中的索引
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int parentPagerIndex) {
        // Toggles one option on this page's pick list. The list keeps tap order and has no
        // duplicates. Example: tap C, A, then C again gives ["A"].
        List<String> multipleAnswerList = multipleAnswerListOfList.get(parentPagerIndex);

        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]); //判断多选的图片显示
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]); //判断多选的图片显示
        }
        //设置必须点下一题才能跳转下一题
        activity.btnNext.setText("选择完成");
        activity.nextType = 1; // 按钮类型 完成

        //update user answer
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(parentPagerIndex);
        // Joins the picks with commas in tap order, not sorted. Example: C then A gives "C,A";
        // choose2complete and showParse2ChildPage sort it later.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        //如果全部没选,则保存空字符串
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer",
                sb.toString());
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    /**
     * 设置单个答案选项
     *
     * @param userSelectOpt   选项
     * @param exerQuestionsBean
     * @param isFavorite          是否收藏
     * @param childViewHolder
     * @param cur_group_index
     * @param cur_question_index
     */
    private void setAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite,
                           ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {
        // Looks up the activity's per-question status list for this group; the single-answer
        // branch compares the previous answerSelect with the new option.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        // The multi-select branch is reached from choose2complete with the sorted, joined picks.
        // It scores them and moves on, with no toggle-off check.
        if ("multiple".equals(exerQuestionsBean.t)) {
            //如果是多选答案需要点完成
            saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            // Example: with curChildPagerTotal 4, position 2 gives 3 > 2, so the pager moves to
            // child 3. Position 3 is the last child, so the parent pager moves to the next page.
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1); //自动滚动到下一页
            } else {
                int currentItem = activity.vpContent.getCurrentItem();
                activity.vpContent.setCurrentItem(currentItem + 1);
            }
        } else {
            //其他题型
            //再次点击已选的答案则清除
            if (questionListInfo.get(cur_question_index).answerSelect.equals(userSelectOpt)) {
                showParse("", childViewHolder, exerQuestionsBean); //解析
                saveAnswer("", exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            } else {
                // A new or different option moves to the next question first. The holder passed in
                // still belongs to this page, so the images and the saved answer are updated on
                // the page just left.
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1); //自动滚动到下一页
                } else {
                    int currentItem = activity.vpContent.getCurrentItem();
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }
                showParse(userSelectOpt, childViewHolder, exerQuestionsBean); //解析
                saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            }
        }
    }

    /**
     * 保存答案
     *
     * @param userSelectOpt   选项
     * @param exerQuestionsBean
     * @param isFavorite
     * @param cur_group_index
     * @param cur_question_index
     */
    private void saveAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite,
                            int cur_group_index, int cur_question_index) {
        // Scores by exact string match against the key a.a, which must be non-null. For a
        // multi-select question the joined picks must match the key's format exactly. Example: a
        // key of "A,C" matches the sorted picks "A,C", but not "C,A".
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        int result; //正确1 错误2 空-1
        if (exerQuestionsBean.a.a.equals(userSelectOpt)) {
            result = 1; //正确
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            // Status 1 with the question's full score; a wrong answer (status 2) leaves
            // answerScore as it was, and an empty answer resets the status to 0.
            questionListInfo.get(cur_question_index).answerStatusCode = 1;
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;
        } else if (!userSelectOpt.equals("")) {
            result = 2; //错误
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            questionListInfo.get(cur_question_index).answerStatusCode = 2;
        } else {
            result = -1; //空
            questionListInfo.get(cur_question_index).answerSelect = "";
            questionListInfo.get(cur_question_index).answerStatusCode = 0;
        }

        if (result != -1) { //有答案
            // The submit entry holds the answer (a), the result code 1 or 2 (r), the group index
            // (g) and the score (s), which is a.s only when correct and 0.0F otherwise.
            Map<String, Object> mapV = new HashMap<>();
            mapV.put("a", userSelectOpt);
            mapV.put("r", result);
            mapV.put("g", cur_group_index);
            mapV.put("s", (result == 1 ? exerQuestionsBean.a.s : 0.0F));
            activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
        } else { //空
            //清除已提交的数据
            activity.deleteSubmitDataById(exerQuestionsBean.id);
        }
    }

    /**
     * 子pager-多选答案完成：排序并保存当前子页面选择的答案
     */
    public void choose2complete() {
        // Confirms the visible child's multi-select picks. It reads userAnswer from uiData, sorts
        // it and joins it again. Example: "C,A" becomes "A,C". It then scores the picks and
        // advances through setAnswer's multi-select branch.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos)
                .getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        // With nothing ticked, userAnswer is "", the split gives a single empty string, and the
        // joined result is "". saveAnswer then sees it as empty and deletes the submitted entry,
        // but setAnswer still advances.
        String[] split = userAnswer.split(",");
        // Arrays.sort on strings is lexicographic, so single-letter options A to G end up in
        // alphabetical order.
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // userAnswer is cleared and stored before setAnswer moves the pager. When the pager then
        // settles, the idle handler finds an empty userAnswer and does not score the page a second
        // time.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
        String userSelectOpt = sb.toString();

        //获取当前显示的pager
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        // favorite is read from the submit data, as initChildData does.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(
                questionDataJsonObj.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean =
                JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);

        setAnswer(userSelectOpt, exerQuestionsBean, isFavorite, curChildViewHolder, cur_group_index, cur_question_index);
    }

    /**
     * 根据选择的答案刷新选项图片
     *
     * @param userSelectOpt
     * @param childViewHolder
     * @param exerQuestionsBean
     */
    public void showParse(String userSelectOpt, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        // For multi-select questions, this only sets ticked images for the listed options and
        // leaves the other images as they are. Callers therefore pass the full set of picks, as
        // initChildData does when it restores saved answers.
        if ("multiple".equals(exerQuestionsBean.t)) {
            String[] split = userSelectOpt.split(",");
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        // image_duoxuan_true has only seven entries, so the true/false images come
                        // from image_true.
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }
        } else { //其他题型
            // For single-answer questions, the option is mapped to its position in
            // childImageViewList. The empty string or any unknown option uses 100, which matches
            // no position, so every image goes back to its default.
            switch (userSelectOpt) {
                case "A":
                    setSelectImageResource(0, childViewHolder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1, childViewHolder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2, childViewHolder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3, childViewHolder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4, childViewHolder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5, childViewHolder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6, childViewHolder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(7, childViewHolder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(8, childViewHolder.childImageViewList);
                    break;
                default:
                    setSelectImageResource(100, childViewHolder.childImageViewList);
            }
        }
    }

    /**
     * 设置选中图片
     *
     * @param index
     */
    public void setSelectImageResource(int index, List<ImageView> childImageViewList) {
        // Position i gets image_true[i] when it is the chosen index, and image_default[i]
        // otherwise. This needs childImageViewList to have at most nine entries, the length of
        // both arrays; initChildView adds exactly nine.
        for (int i = 0; i < childImageViewList.size(); i++) {
            if (i == index) {
                childImageViewList.get(i).setImageResource(image_true[i]);
            } else {
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }

    /**
     * 切换子页面时保存该子页面已选择的多选答案
     *
     * @param parentPagerPos
     * @param childPagerPos
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        // Works like choose2complete for any given parent and child position: it sorts and joins
        // userAnswer, clears it in uiData, and scores with saveAnswer. It does not move the pager
        // or change any option image.
        String s = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos)
                .getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }

        //重置userAnswer
        questionJsonObj.put("userAnswer", "");

        //改变用户选择答案
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());

        // The favorite flag is read again from the submit data, so saving the answer keeps the
        // stored favorite state.
        String userSelectOpt = sb.toString();
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(
                questionDataJsonObj.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        ExerQuestionsBean exerQuestionsBean =
                JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);

        saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
    }

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // Builds styled text from the segments of trimTextContent. Each "[img=URL(w,h)]" segment
        // becomes a five-character "[img]" placeholder with a DraweeSpan on it; any other segment
        // is appended as plain text.
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        //循环处理content
        int topMargin = DensityUtil.dp2px(activity, 0f);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // 处理以img开头的情况
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                // substring(5, length - 1) removes the leading "[img=" and the closing "]",
                // leaving the URL and its optional "(w,h)" size.
                String imgUrl = str.substring(5, str.length() - 1);
                String width_height = "(100,100)";
                String regex = "\\(\\d+,\\d+\\)";   //匹配宽高
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(imgUrl);
                // The first "(digits,digits)" found is taken as the size and then removed from the
                // URL. If no size is found, (100,100) is used.
                if (m.find()) {
                    width_height = m.group();
                }

                //未匹配到宽高时使用默认宽高
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");

                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                // The ratio is computed before width changes, so height can be scaled to keep the
                // shape.
                float ratio = (width * 1.0f) / height;
                //图片太小，适当放大, 但不能超过屏幕宽度
                if (width * 2 < screentWidthNoPadding) {
                    width = width * 2;
                } else {
                    width = screentWidthNoPadding;
                }
                height = (int) (width / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(width, height)
                        .setMargin(0, topMargin, 0)
                        .build();

                // The span covers exactly the placeholder. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // appended next to it from joining the span.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * Splits content into text and image segments in reading order. The image tags are collected
     * first, then the same pattern splits the text, so text i is followed by image i.
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        //处理以图片结尾的情况
        List<String> picList = new ArrayList<>();
        // Matches "[img=" followed by at least one character, up to the first "]".
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }

        // With a limit of -1, empty segments at the edges are kept, so there is one more text
        // segment than there are images and the interleave stays aligned. Example: "ab[img=u]cd"
        // gives ["ab","cd"] around one tag.
        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            //处理首尾空
            if (!TextUtils.isEmpty(text)) {
                char startChar = text.charAt(0);
                //01.每一段开头\n
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }

                char endChar = text.charAt(text.length() - 1);

                if (i < split.length - 1 && endChar != '\n') {
                    //02.每一段结尾\n
                    text = text + '\n';
                }
            }
            resultList.add(text);
            // The size check stops at the last text segment, which has no image after it.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // If String.split ever returns an empty array, the loop above adds nothing; this branch
        // puts those images back on their own.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }

    /**
     * viewholder
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        LinearLayout llTitleContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        FrameLayout flFavorite;
        ImageView ivFavorite;
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;

        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;

        View underline;
        TextView tvLookVideo;
        ScrollView scroll_view;
        /**
         * Option image views in the fixed order A to G, true, false, filled by initChildView and
         * used for single-answer highlighting.
         */
        List<ImageView> childImageViewList;
    }

    /**
     * 拖动调整材料区高度
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        /**
         * Touch listener on the drag handle. A press stays a tap until the finger moves
         * clickLimitValue px from where it went down; after that it is a drag that resizes
         * fl_material_container until the finger lifts.
         */
        private View stackView;
        private float dY = 0, downY = 0;
        private int lastY = 0;
        private int clickLimitValue;

        private boolean isClickState;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float touchY = event.getRawY();
            final int intTouchY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = touchY;
                    // Records the press point. lastY is the raw Y used to measure the movement of
                    // each later move event.
                    dY = stackView.getY() - event.getRawY();
                    lastY = intTouchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = intTouchY - lastY;
                    // Once a drag starts, isClickState stays false, so the drag continues even if
                    // the finger comes back near where it went down.
                    if (Math.abs(touchY - downY) >= clickLimitValue || !isClickState) {
                        isClickState = false;
                        // 获取fl 动态改变高度的 viewgroup.LayoutParams
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        // The new height is the current height plus the movement since the last
                        // event, kept between 100 px and 60% of the screen. Example: 500 px with
                        // 30 px downward movement gives 530; on a 1920 px screen the maximum is
                        // 1152.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    } else {
                        isClickState = true;
                    }
                    // lastY is updated on every move event, so each offset is measured from the
                    // previous event and not from the press point.
                    lastY = intTouchY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch that never became a drag is passed on as a click on the handle.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed; the handled ones return true so the rest of
                    // the touch sequence keeps arriving.
                    return false;
            }
            return true;
        }
    }

    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            // Opens the preview with only the tapped image's URL; the list of URLs and the
            // position are not passed on.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

}
