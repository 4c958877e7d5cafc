/*
 * Shows a group of questions in review mode, with the correct answer, the user's answer, the
 * explanation, knowledge-point tags, notes and a favorite toggle on each page, plus an optional
 * tabbed material panel above them. The argument JSON holds a uiList array with one entry per
 * question page and an optional qdInfo array of material tabs. startBindData runs initView and
 * then initData once; initData builds every page through genChildView, which calls initChildView
 * for styling and initChildData for content, and initChildData ends in showParse to mark the
 * options. The host activity supplies sizes, icon URLs, saved answers, submit data and the bottom
 * next button, and every page change in the child pager recomputes that button's text. A drag
 * handle below the material panel resizes it between fixed pixel limits.
 */
package cn.net.solvafen.study.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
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
import cn.net.solvafen.study.model.KonwledgeModel;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.solvafen.study.units.user_course_vod.User_course_vod;
import cn.net.solvafen.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.DraweeSpan;
import cn.net.solvafen.study.widgets.DraweeTextView;
import cn.net.solvafen.study.widgets.ExerChildViewPager;
import cn.net.solvafen.study.widgets.WrapHeightViewPager;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads activity, isViewInitiated, isStartBindData and isDataInitiated from ExamParseBaseFragment;
 * activity is the host screen that holds page data, submit data, parse answers and the bottom next
 * button used throughout this class.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {

    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private View mView;
    /**
     * Raw JSON for this fragment's page; initData parses it twice, once for the uiList array and
     * once for the optional qdInfo array.
     */
    private String mParam1;

    /**
     * Text sizes copied from the activity in initView and applied in initChildView, so they must
     * be set before any child page is built.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;

    /**
     * Icon URLs copied from the activity: the two favorite URLs are chosen by favorite state in
     * refreshFavoriteImg, and questionUrl and writenoteUrl are tinted onto the correction and note
     * icons of each page.
     */
    private String favoriteActiveUrl;
    private String questionUrl;
    private String favoriteUrl;
    private String writenoteUrl;

    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    /**
     * Drag handle under the material panel; its StackViewTouchListener changes
     * fl_material_container's height as the finger moves.
     */
    private LinearLayout buttom_tuodong;


    /**
     * One custom tab title view per material tab, indexed like the tabs, so the tab listener can
     * recolor them by position.
     */
    private List<TextView> textViewList;
    private FrameLayout fl_material_container;
    private WrapHeightViewPager material_viewpager;
    private TabLayout material_tablayout;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    /**
     * Pixel limits taken from the activity's screen height: the drag listener caps the panel at 60
     * percent and the first layout caps it at 40 percent; a 2000 px screen gives 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Screen width less 24 dp of padding, the widest an inline image may be drawn by builderText.
     */
    private int screentWidthNoPadding;
    /**
     * Material panel height read on its first global layout, before the 40 percent cap is applied.
     */
    private int flMaterialContainerInitHeight;

    /**
     * Horizontal pager of question pages; null until getSuccessView runs, which setCurrent relies
     * on to detect that the view does not exist yet.
     */
    public ExerChildViewPager vpChildContent;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Single-choice option icons by index: 0 to 6 for keys A to G, 7 for key t and 8 for key f;
     * image_true and image_false below use the same indexing for the correct mark and the
     * chosen-wrong mark.
     */
    private int[] image_default = {
            R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.npd_1,
            R.drawable.npd_2
    };
    private int[] image_true = {
            R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2
    };
    private int[] image_false = {
            R.drawable.w_1,
            R.drawable.w_2,
            R.drawable.w_3,
            R.drawable.w_4,
            R.drawable.w_5,
            R.drawable.w_6,
            R.drawable.w_7,
            R.drawable.wpd_1,
            R.drawable.wpd_2
    };
    /**
     * Multi-choice icon sets indexed 0 to 6 for keys A to G: false marks a chosen option that is
     * wrong, tAndf a chosen option that is correct, true a correct option, and default an option
     * with no mark.
     */
    private int[] image_duoxuan_false = {
            R.drawable.dc_1,
            R.drawable.dc_2,
            R.drawable.dc_3,
            R.drawable.dc_4,
            R.drawable.dc_5,
            R.drawable.dc_6,
            R.drawable.dc_7
    };
    private int[] image_duoxuan_tAndf = {
            R.drawable.ddc_1,
            R.drawable.ddc_2,
            R.drawable.ddc_3,
            R.drawable.ddc_4,
            R.drawable.ddc_5,
            R.drawable.ddc_6,
            R.drawable.ddc_7
    };
    private int[] image_duoxuan_true = {
            R.drawable.dr_1,
            R.drawable.dr_2,
            R.drawable.dr_3,
            R.drawable.dr_4,
            R.drawable.dr_5,
            R.drawable.dr_6,
            R.drawable.dr_7
    };
    private int[] image_duoxuan_default = {
            R.drawable.dn_1,
            R.drawable.dn_2,
            R.drawable.dn_3,
            R.drawable.dn_4,
            R.drawable.dn_5,
            R.drawable.dn_6,
            R.drawable.dn_7
    };

    /**
     * Child page views and their JSON strings, kept parallel by index; listChildData gets one
     * string per uiList item, and listChildView grows in initData and loadNextPage.
     */
    private List<View> listChildView = new ArrayList<>();
    private List<String> listChildData;
    /**
     * Page count set from uiList size in initData and the selected page index set in
     * onPageSelected; refreshParentBottomButton reads the index to pick the question.
     */
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;
    /**
     * lastChildPagePos holds the previously selected page; tempChildPagePos is the page for which
     * loadNextPage last ran, so repeated idle events on the same page do not run it again.
     */
    private int lastChildPagePos = 0;
    private int tempChildPagePos = 0;
    private JSONArray uiList;

    /**
     * One holder per built page, appended in build order, so index i matches page i.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();

    /**
     * One note adapter per page, appended in the same order as the holders.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();

    /**
     * Page requested through setCurrent before the pager existed; initData applies it after the
     * pages are built, and 0 is never applied because the pager starts there.
     */
    int qdposition = 0;

    public ExamParseParentFragmentExer() {
    }

    /**
     * Stores the page JSON in the argument Bundle, so the value survives the fragment being
     * recreated by the system.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Left empty; page content comes from the argument JSON and is built in startBindData.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        // Inflates the page layout and caches its views; only colors are applied here, while data
        // binding waits for startBindData.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);

        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = (View) mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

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

    @Override
    public void startBindData() {
        // Binds at most once: the view must exist, binding must have been requested, and it must
        // not have run yet; isAdded skips the work while the fragment is not attached to its
        // activity.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            if (isAdded()) {

                llPageContent.setVisibility(View.INVISIBLE);
                flLoading.setVisibility(View.VISIBLE);

                // initView must run before initData because it copies the sizes, URLs and screen
                // widths from the activity that initData, genChildView and builderText read.
                initView();
                initData();

                flLoading.setVisibility(View.INVISIBLE);
                llPageContent.setVisibility(View.VISIBLE);

                // Set after building so later calls return early instead of building the pages
                // again and appending duplicates to listChildView and the holder lists.
                isDataInitiated = true;
            }
        }
    }

    private void initView() {
        // Copies cached values from the host activity; every child page built later reads these
        // fields rather than the activity.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves the old and new index before refreshParentBottomButton, which reads
                // curChildPagerPos to choose the current question.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;

                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Runs loadNextPage once per newly settled page; tempChildPagePos filters
                        // repeated idle events while the page stays the same.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:

                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:

                        break;
                    default:
                }
            }
        });

        screenHeightPercent6 = (int) (activity.screenHeight * 0.6); // 滑动上限
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4); // 初始高度上限

        // Subtracts 24 dp of horizontal padding; for example, if dp2px gives 72 px for 24 dp, a
        // 1080 px wide screen leaves 1008 px for images.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        // 9 is the click limit in raw pixels: finger travel shorter than that from the down point
        // still counts as a click on the handle.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        // Links the tabs to the material pager before initData sets the pager's adapter; initData
        // then looks the tabs up by index to give each a custom title.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * 刷新父组件底部按钮
     */
    private void refreshParentBottomButton() {
        // Works on the host's current parent page and this fragment's current child page; only a
        // type 3 parent page changes the button text.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;

        String parentCurPagerData = activity.uiData.get(curPagePos);

        // Type of the next parent page; it stays 0 when this is the last page or the next page's
        // JSON does not parse, and 0 sends the text through lastQ2CalBtnText.
        int nextDataType = 0;
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        // The first uiList entry's type stands for the whole parent page.
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");

        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");

            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");

            String btnText = "";
            // With no next page type, nextType is set to 3 and the activity computes the
            // last-question text from the question id.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                // A multi-choice question with a saved userAnswer sets nextType 1 and a fixed
                // completion label; every other case lets nextType2Or3 choose the label from the
                // next type, child position and index data.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!(TextUtils.isEmpty(userAnswer))) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                    }
                } else {
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                }
            }
            // The button is only touched for type 3 pages; other page types leave its text as it
            // was.
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * Builds at most one missing page per call, the first index that has data but no view, then
     * gives the whole list to the adapter. initData builds a view for every entry, so this adds a
     * page only while listChildView is shorter than listChildData; for example, 3 views and 5
     * entries adds the view for index 3.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {

            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        ChildViewHolder childViewHolder = new ChildViewHolder();
                        View child_view_item = genChildView(childViewHolder, listChildData.get(i), i);

                        listChildView.add(child_view_item);
                    }
                }
            }

            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the argument JSON, builds the optional material tabs, then builds a page for every
     * uiList entry and attaches all of them to the child pager.
     */
    private void initData() {

        listChildData = new ArrayList<>();
        // uiList must be present in the argument JSON; its size becomes curChildPagerTotal.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        // 生成子组件数据
        for (int i = 0; i < uiList.size(); i++) {
            // Each entry is kept as its own JSON string; genChildView passes it to initChildData,
            // which parses it again.
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        // qdInfo is optional; without it the material panel is hidden and only the question pages
        // are built.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];

            // 获取资料
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                // Each qdInfo item gives a tab label and the material text, which may contain
                // image markers that builderText turns into inline images.
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            // Load the content
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);

                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }


            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // Measures with MeasureSpec value 0, which is unspecified mode with no size, before
            // the layout listener reads the real height.
            material_viewpager.measure(0, 0);
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the cap applies only on the first layout; later drags can
                    // change the height without being reset to 40 percent.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // With a 2000 px screen the cap is 800 px, so a panel laid out at 1100 px
                    // starts at 800 px, while a 600 px panel keeps its own height.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            textViewList = new ArrayList<>();
            // 设置Tab自定义标题
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // The first tab starts highlighted; the others start black1 but turn gray1 after
                // any tab is selected, because the listener uses gray1.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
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

        // 生成子组件父view
        for (int i = 0; i < listChildData.size(); i++) {
            ChildViewHolder childViewHolder = new ChildViewHolder();
            View child_view_item = genChildView(childViewHolder, listChildData.get(i), i);

            listChildView.add(child_view_item);
        }
        // The adapter is created once and reused with the new list if it already exists.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // Applies a position requested through setCurrent before the pages existed, jumping there
        // without animation.
        if (qdposition > 0) {
            vpChildContent.setCurrentItem(qdposition, false);
        }
    }

    /**
     * Jumps straight to a page. When vpChildContent is still null because getSuccessView has not
     * run, the NullPointerException is caught and the position is kept for initData to apply.
     */
    public void setCurrent(int qdposition) {
        try {
            vpChildContent.setCurrentItem(qdposition, false);
        } catch (NullPointerException e) {
            this.qdposition = qdposition;
        }
    }

    /**
     * 生成子view
     *
     * @param childViewData 子view的数据
     * @param pagerIndex    子view的pager位置
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Registered before the page is built, so holder order matches page order.
        childViewHolderList.add(childViewHolder);

        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);

        childViewHolder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = (TextView) view.findViewById(R.id.tv_look_video2);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        // flConsolidate, linearAnswerNo and ivQuestion are hidden here for every page, whatever
        // the page data says.
        childViewHolder.flConsolidate.setVisibility(View.GONE);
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
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = (View) view.findViewById(R.id.underline2);
        childViewHolder.underline3 = (View) view.findViewById(R.id.underline3);
        childViewHolder.underline4 = (View) view.findViewById(R.id.underline4);
        childViewHolder.underline5 = (View) view.findViewById(R.id.underline5);
        childViewHolder.underline6 = (View) view.findViewById(R.id.underline6);
        childViewHolder.underline7 = (View) view.findViewById(R.id.underline7);
        childViewHolder.answerLine = (View) view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = (View) view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = (View) view.findViewById(R.id.bottom_white_space);

        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);

        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        childViewHolder.ivQuestion.setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);


        // 初始化子组件控件
        this.initChildView(childViewHolder);

        // 初始化子组件数据
        this.initChildData(childViewHolder, childViewData, pagerIndex);

        return view;
    }

    /**
     * 初始化子组件控件
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        // 主题或字体颜色设置
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        // Sizes come in four tiers: sp24 for small labels, sp28 for headers and option texts, sp30
        // for the question, explanation and shopping texts, and sp32 for the note title.
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);
        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvParsemanContent.setTextSize(sp30);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing is turned on
        // again on the next line.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);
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
        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // Vertical scrolling is turned off for the note list, so it lays out all of its items
        // without scrolling on its own.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * 初始化子组件数据
     */
    private void initChildData(final ChildViewHolder childViewHolder, final String childViewData, final int pagerIndex) {

        // Reads the page's data object; group_size uses getInteger, which is unboxed and so must
        // be present, while the getIntValue fields default to 0 when absent.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        int group_size = childViewDataJsonObj.getInteger("group_size");
        final int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String group_title = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        // doexam.notearea and note.self must exist, since their lookups are chained without null
        // checks.
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");

        /**
         * 笔记
         */
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        final NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        // Per-question state kept by the activity as a JSON string; wstatus and favorite are read
        // from it and handed to this page's click listener.
        final String submitData = activity.getSubmitData(exerQuestionsBean.id);
        final JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        final int wstatus = submitDataJsonObj.getIntValue("wstatus");
        final boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        // 这里根据 answerStatusCode 做渲染题目状态的动作
        switch (answerStatusCode) {
            case 0:
                // 未作答
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                // 做对了
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                // 做错了
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
            // Status codes other than 0, 1 and 2 leave the title background as laid out.
            default:
        }

        // One listener per page holds that page's favorite state and note text; every clickable
        // view on the page shares it and it dispatches on the view id.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(group_title);
        // cur_question_index is zero-based; index 4 with group_size 10 shows 5 and /10.
        childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);

        // Starts an asynchronous icon load; the icon appears once Glide delivers the bitmap.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // 有题目视频时显示查看视频按钮
        if (!exerQuestionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }

        // 有解析视频时显示查看视频按钮
        if (!exerQuestionsBean.a_v.equals("")) {
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);
        }

        // The question text goes through builderText so image markers become inline image spans;
        // tapping one opens the large preview.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Shows each option row with its unmarked icon before showParse replaces the icons of
        // correct and chosen options.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // A saved answer gives the chosen keys in a and the result in r, which must be an integer
        // string for parseInt. Without one, showParse gets ? and 0, so only correct options are
        // marked because ? matches no option key.
        JSONObject answerJsonObj = activity.getParseAnswer(exerQuestionsBean.id);
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a"); // 用户选择的答案
            String answer_r = answerJsonObj.getString("r"); // 作答结果

            int intResult = Integer.parseInt(answer_r);

            showParse(answer_a, intResult, childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            // 显示结果解析
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        // Titles for the correct-answer and your-answer rows come from doexam.answerarea.
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        String result = "";
        // Maps the correct answer key to display text: t shows the first option's text, ? and f
        // show fixed labels, multi-choice keys have their commas replaced so A,C becomes A、C, and
        // any other key is shown as is.
        if ("t".equals(exerQuestionsBean.a.a)) {
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            result = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            result = exerQuestionsBean.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // parseman is optional; when it is absent the portrait, name and title keep their layout
        // defaults.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }
        // Plain text is set first and then replaced by the span-built content set on the lines
        // below.
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);

        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        // Without parse permission the explanation text is hidden and the shopping link takes its
        // place.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        // Knowledge-point tags: the subject key picks the point list in Pdu.dp, which is wrapped
        // under a point field so it maps onto KonwledgeModel.
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String ,Object> map = new HashMap<>();
        map.put("point",pointJsonArr);
        JSONObject jsonObject = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject,KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        // Tags follow the order of the question's po keys; each matching point adds its name, so a
        // repeated key or repeated point adds the name twice and a key with no match adds nothing.
        for (String pointKey : exerQuestionsBean.po) {
            for(PointBean pointBean:konwledgeModel.point){
                if(pointKey.equals(pointBean.key)){
                    list.add(pointBean.name);
                }
            }
        }
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));

        String notearea_title = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);

        // The note adapter gets the question id and the text to show when the user has no note of
        // their own.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // Parses the page JSON again to read the whole note object, which holds other and more
        // besides self.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");

        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);

        // The user's own note is always put first and flagged isSelf, and the last item is flagged
        // isEnd; self plus two other notes gives three items with the third marked isEnd, and self
        // alone is both first and last.
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == (otherNoteBeanList.size() - 1)) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }

        // When more is true, an empty string is appended after the notes as one extra item that is
        // not a NoteBean.
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }

        exerNoteAdapter.addAll(arrAll);
    }

    /**
     * View references for one question page, filled in genChildView and passed to the init, click
     * and parse methods.
     */
    class ChildViewHolder {
        ImageView answerG;
        ImageView answerF;
        ImageView ivParsemanHead;
        ImageView answerD;
        ImageView answerC;
        ImageView answerB;
        FrameLayout flFavorite, flConsolidate;
        TextView tvShoppingButton;
        TextView tvConsolidate;
        TextView tvParsemanName;
        ScrollView scroll_view;
        LinearLayout llOrder;
        LinearLayout llQvContainer;
        View middleWhiteSpace;
        DraweeTextView tvParsemanContent;
        ImageView ivWriteNote;
        ImageView answerFalse;
        LinearLayout llParseAnswerBg;
        TextView tvQuestionType;
        LinearLayout llShoppingLink;
        EasyRecyclerView ervNote;
        ImageView answerTrue;
        TextView tvCorrectAnswerTitle;
        TextView tvNoteTitle;
        FrameLayout fragmentEoExercise;
        ImageView answerE;
        TextView tvParsemanTitle;
        TextView tvYourAnswer;
        TextView tvYourAnswerTitle;
        TextView tvGroup;
        TextView answerTextD;
        TextView answerTextE;
        TextView answerTextF;
        TextView answerTextG;
        TextView answerTextA;
        TextView answerTextB;
        TextView tvShoppingText;
        LinearLayout linearAnswerD;
        LinearLayout linearAnswerE;
        TextView answerTextC;
        LinearLayout linearAnswerG;
        TextView tvLookVideo;
        DraweeTextView tvQuestionContent;
        LinearLayout linearAnswerF;
        LinearLayout linearAnswerC;
        LinearLayout linearAnswerB;
        LinearLayout linearAnswerA;
        ImageView ivFavorite;
        LinearLayout linearAnswerFalse;
        LinearLayout llTitleContainer;
        LinearLayout llBottomNote;
        ImageView answerA;
        TextView tvLookVideo2;
        View underline3;
        LinearLayout llBottomParse;
        TextView tvCurrentPos;
        LinearLayout trueOrFalseQuestions;
        View answerLine;
        ImageView ivQuestion;
        TextView answerTextTrue;
        View bottomWhiteSpace;
        LinearLayout linearChoiceQuestion;
        LinearLayout linearAnswerNo;
        TagFlowLayout tflPointLabel;
        View underline5;
        View underline4;
        LinearLayout linearAnswerTrue;
        View underline7;
        View underline2;
        View underline6;
        TextView tvCorrectAnswer;
        View underline;
        TextView answerTextFalse;
        TextView answerTextNo;
        TextView tvSumPos;

    }

    /**
     * Click handler for one question page; each instance keeps its own copy of that page's
     * favorite state.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        /**
         * wstatus and isFavorite start from the activity's submit data; isFavorite flips on each
         * favorite click.
         */
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        /**
         * Text of the user's own note, passed on to the note editor.
         */
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            // Adds one answer list per page in construction order.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    //收藏
                    isFavorite = !isFavorite;
                    // Flips the local state, redraws the icon, then saves the new state through
                    // the activity so it outlasts this view.
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.fl_consolidate:

                    break;
                case R.id.tv_look_video:
                    // Video screens get a new User_course_vod and a URL: tv_look_video passes the
                    // question video q_v and tv_look_video2 the explanation video a_v.
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod())
                            .putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video2:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod())
                            .putExtra("url", exerQuestionsBean.a_v));
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                case R.id.tv_shopping_button:

                    break;

            }
        }
    }

    /**
     * Renders each knowledge-point name as a TextView with the tag background inside the
     * TagFlowLayout.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(s);
            return tv;
        }
    }

    /**
     * Touch handler for the drag handle: short travel counts as a click, and longer travel changes
     * the material panel's height by the finger's vertical movement.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        private View stackView;
        private int clickLimitValue;
        private float dY = 0f;
        private float downY = 0f;
        private int lastY = 0;
        /**
         * True from a down event until the finger travels clickLimitValue pixels from the down
         * point; once false it stays false until the next down event.
         */
        private boolean isClickState = false;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = false;
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYFloat;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    // The down event is consumed so the move and up events of the same gesture are
                    // delivered here.
                    consumed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offset from the previous event rather than from the down point, so each move
                    // adds only its own travel.
                    int offsetY = rawY - lastY;
                    // Stays a click while within the limit; with a limit of 9, a 5 px move is
                    // still a click and a 12 px move starts resizing.
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;

                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // The new height is held between 100 px and 60 percent of the screen
                        // height; with a 2000 px screen, 300 plus 40 gives 340, 1190 plus 40 gives
                        // 1200, and 120 minus 30 gives 100.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }

                    // lastY advances on every move, including those inside the click limit, so
                    // resizing starts from the current finger position.
                    lastY = rawY;
                    consumed = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A gesture that never passed the limit becomes a click on the handle; a
                    // cancel is handled the same way as an up.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    consumed = true;
                    break;
                default:
                    break;
            }
            return consumed;
        }
    }

    /**
     * One list per ChildPagerClick, appended in page order by its constructor.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * 初始化答案内容
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // The same normal and pressed drawables are wrapped in a new selector for each row that
        // becomes visible.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1f);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1f);

        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // Shows a row for each option key; keys other than A to G, t and f are skipped.
        // Multi-choice questions use the unmarked multi-choice icon, other questions the
        // single-choice icon, at the index for that key.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
            }
        }
    }

    /**
     * 打开纠错页面
     *
     * @param qId 题目id
     */
    private void openErrorCorrectionActivity(String qId) {
        // Passes the activity's unit and correction data with the question id and starts the
        // screen from the activity.
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * 打开写笔记页面
     *
     * @param qId         题目id
     * @param noteContent 笔记内容
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // Started from the activity with request code 7, so the result goes to the activity's
        // onActivityResult, not to this fragment.
        activity.startActivityForResult(writeNoteIntent, 7);
    }

    /**
     * 保存收藏状态
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Saves through the activity's setSubmitData, the same call changeWstatus makes with a
        // nonzero status.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 刷新收藏按钮状态
     *
     * @param isFavorite 是否收藏
     * @param ivFavorite ImageView
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }

        // Loads with the application context into a SimpleTarget, so the request is not tied to
        // this fragment's lifecycle; the bitmap is tinted yellow1 when favorite and gray2
        // otherwise.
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
     * 更新对错状态缓存
     *
     * @param wstatus    状态
     * @param id         题目id
     * @param isFavorite 是否被收藏
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // Same setSubmitData call as changeFavoriteIcon, carrying the given status instead of 0.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Opens the preview with only the tapped image URL; the other URLs and the position are not
     * passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(ExamParseParentFragmentExer.this.activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            ExamParseParentFragmentExer.this.startActivity(intent);
        }
    }

    /**
     * Fills the your-answer text: t shows the text of the option keyed t and leaves the view
     * unchanged if none exists, f and ? show fixed labels, and any other value has its commas
     * replaced, so B,D becomes B、D.
     */
    public void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("未作答");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * 显示结果解析
     *
     * @param userSelectOpt       用户选择的答案
     * @param result              作答结果，为0时标出用户选错的选项
     * @param childViewHolder     子view的控件
     * @param exerQuestionsBean   题目数据
     * @param answerStatusCode    作答状态
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // Sets the answer text, locks every option, reveals the explanation and notes, marks the
        // correct options, then, when result is 0, marks the user's choices on top, so the later
        // icon calls win.
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
        // 选完答案后设置不可点击
        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);

        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);

        if (exerQuestionsBean != null) {
            // 标出正确答案：多选
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Correct keys come comma-separated; A,C marks rows A and C with the multi-choice
                // correct icon.
                String[] split = exerQuestionsBean.a.a.split(",");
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
                            childViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                            break;
                    }
                }
            }
            // 标出正确答案：单选
            else {
                // A single-choice answer is one key; a key outside A to G, t and f marks nothing.
                String answerLetter = exerQuestionsBean.a.a;
                switch (answerLetter) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }

            // result为0时标出用户选错的选项
            if (result == 0) {
                // 多选按每个所选选项是否在正确答案中分别设置图标
                if ("multiple".equals(exerQuestionsBean.t)) {
                    // With correct A,C and chosen A,B, A ends with the chosen-correct icon, B with
                    // the wrong icon, and C keeps the correct icon from the step above.
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // The user's choices are the keys of the saved answer.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        // isCorrect becomes true when the chosen key appears anywhere in the
                        // correct list.
                        boolean isCorrect = false;
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }
                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(isCorrect ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(isCorrect ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                                break;
                        }
                    }
                }
                // 单选标出用户所选的选项
                else {
                    // The chosen row gets the wrong icon over any correct icon set above; correct
                    // B and chosen D leave B marked correct and D marked wrong, and ? matches no
                    // case.
                    switch (userSelectOpt) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_false[8]);
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // Builds span text from trimTextContent's pieces: text pieces are appended as is, and each
        // image marker becomes the five characters [img] covered by a DraweeSpan.
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                // Drops the five-character prefix [img= and the closing bracket, leaving the URL
                // plus any size suffix.
                String imgUrl = str.substring(5, str.length() - 1);
                // 获取图片大小(如有)
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                // Without a (width,height) suffix the size defaults to 100 by 100 and the replace
                // below finds nothing to remove.
                String width_height = "(100,100)";
                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }
                // 去掉图片大小数据
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                // Images are drawn at twice their stated width, capped at screentWidthNoPadding,
                // keeping the aspect ratio; with a 1008 px cap, (300,150) gives 600 by 300 and
                // (800,400) gives 1008 by 504.
                float ratio = 1f * width / height;
                int imgWidth = (width * 2 < screentWidthNoPadding) ? width * 2 : screentWidthNoPadding;
                int newHeight = (int) (imgWidth / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true).setLayout(imgWidth,newHeight).setMargin(0,topMargin,0).build();
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * Splits content into text segments and image markers in their original order, adding newlines
     * so each image sits on its own line.
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();

        // Matches [img= followed by at least one character, lazily up to the first closing
        // bracket.
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            picList.add(matcher.group());
        }

        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {

            String text = split[i];
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                // Segments after a marker get a leading newline and segments before a marker a
                // trailing one; abc[img=u(20,10)]def gives abc with a newline, the marker, then
                // def with a newline in front, and builderText draws that image at 40 by 20.
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }

                int endChar = text.charAt((text.length() - 1));
                if (i < (split.length - 1) && endChar != '\n') {
                    text = text + '\n';
                }
            }

            resultList.add(text);
            // Marker i follows segment i; empty segments are still added as empty strings, which
            // append nothing in builderText.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // The split above keeps trailing empty strings, so every marker already has a segment.
        // This loop keeps the images if no segments were produced.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }

        return resultList;
    }


}
