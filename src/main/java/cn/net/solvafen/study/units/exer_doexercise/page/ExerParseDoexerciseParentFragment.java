package cn.net.solvafen.study.units.exer_doexercise.page;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import cn.net.solvafen.study.units.exer_doexercise.model.ExerCommonBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.user_course_vod.User_course_vod;
import cn.net.solvafen.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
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
 * Relies on ExerParseBaseFragment for the activity field and the isViewInitiated, isStartBindData
 * and isDataInitiated flags that gate binding. Pages are kept in parallel lists that grow
 * together, one entry per built page and in build order: listChildView, childViewHolderList and
 * noteAdapterList.
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {
    /**
     * Bundle key for the JSON string that holds uiList and, optionally, qdInfo.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the index of the child page to open; it is read into id_position.
     */
    private static final String ARG_PARAM2 = "param2";
    // 子viewpager里用到的数据都是放在childData的
    private List<String> listChildData;
    // 子viewpager显示的对象
    private List<View> listChildView = new ArrayList<View>();
    /**
     * Index of the child page currently selected, written in onPageSelected before any
     * scroll-state callback reads it.
     */
    public int curChildPagerPos = 0;
    /**
     * The position that was selected before the current one, copied in onPageSelected.
     */
    private int lastChildPagePos = 0;
    /**
     * Position for which loadNextPage last ran, so that settling on the same page twice does not
     * build an extra page.
     */
    private int tempChildPagePos = 0;
    /**
     * Drag handle below the material area; StackViewTouchListener turns vertical drags on it into
     * height changes of fl_material_container.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Pixel height equal to 60% of the activity's screen height, computed in initView; it is the
     * largest height a drag can give the material area.
     */
    private int screenHeightPercent6;
    /**
     * Pixel height equal to 40% of the screen height; the first global layout clamps a taller
     * material area to this value.
     */
    private int screenHeightPercent4;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private ExerciseChildPagerAdapter childPagerAdapter;
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private List<TextView> textViewList;
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Unanswered option icons for non-multiple questions. Indexes 0 to 6 follow keys A to G, index
     * 7 is key "t" and index 8 is key "f", as used by initAnswerOptUI.
     */
    private int[] image_default = {
            R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2,
    };
    /**
     * Icons for the correct key of a non-multiple question, indexed the same way as image_default.
     */
    private int[] image_true = {
            R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2
    };
    /**
     * Icons for a wrongly chosen key of a non-multiple question, indexed the same way as
     * image_default.
     */
    private int[] image_false = {
            R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,
            R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2,
    };
    //    多选错的
    private int[] image_duoxuan_false = {
            R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4,
            R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7,
    };
    //多选对且错的
    private int[] image_duoxuan_tAndf = {
            R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4,
            R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7,
    };
    /**
     * Icons for the correct keys of a multiple-choice question; its seven entries follow keys A to
     * G.
     */
    private int[] image_duoxuan_true = {
            R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7,
    };
    //    多选灰空心圆
    private int[] image_duoxuan_default = {
            R.drawable.dn_1, R.drawable.dn_2
            , R.drawable.dn_3, R.drawable.dn_4,
            R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7,
    };
    private FrameLayout tablayout_container;
    private int id_position;
    private FrameLayout fl_material_container;
    /**
     * Height of the material container measured on its first global layout, before any clamping.
     */
    private int flMaterialContainerInitHeight;
    private View tablayout_underline;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private LinearLayout llPageContent;
    /**
     * Labels for the consolidate button. They are read once from the first page built that
     * provides them and reused for later pages: text1 is shown when wstatus is 1 and text2 when
     * wstatus is 3.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Each ChildPagerClick constructor appends one empty list here, so the list grows with the
     * number of built pages.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<List<String>>();
    /**
     * Fixed text sizes copied from the activity in initView; the two dynamic sizes below are
     * re-read in refreshFontSize.
     */
    private int sp30;
    private int sp32;
    private int sp24;
    private int sp28;
    private int sp30dynamic;
    private int sp28dynamic;
    /**
     * Icon URLs copied from the activity in initView. The two favorite URLs pick the star image in
     * refreshFavoriteImg; the other two are tinted into the question and write-note icons.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    /**
     * Screen width minus 24 dp, in pixels; builderText never lets an inline image grow wider than
     * this.
     */
    private int screentWidthNoPadding;
    public ExerChildViewPager vpChildContent;
    /**
     * Parsed uiList array; listChildData holds the same records re-serialized as strings.
     */
    private JSONArray uiList;
    /**
     * Raw JSON passed through newInstance, parsed in initData.
     */
    private String mParam1;
    /**
     * Set to true once onCreate has read the arguments.
     */
    protected boolean isCreate = false;

    /**
     * param1 is the group JSON. param2 is the page to jump to, but only when the activity's
     * qd_position is not negative.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int param2) {
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so all inputs travel in
     * the Bundle set by newInstance.
     */
    public ExerParseDoexerciseParentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // id_position falls back to 0 when the argument is absent.
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        isCreate = true;

    }

    /**
     * Nothing to fetch here; all data comes from the arguments and is bound in startBindData.
     */
    @Override
    public void fetchData() {
    }


    /**
     * Root view inflated in getSuccessView; every view lookup in this fragment starts from it.
     */
    private View mView;

    /**
     * Inflates the page layout, caches its views and applies Style colors; no data is bound here,
     * so the views exist before startBindData uses them.
     */
    @Override
    protected View getSuccessView() {
        //加载成功布局
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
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


    /**
     * Builds the whole page once, when the view exists, binding has been requested, data is not
     * yet bound and the fragment is attached.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // initView and initData run synchronously on this thread, so the loading layer is
            // shown and hidden within this same call while the content stays invisible.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Set only after the build finishes, so later calls to startBindData return without
            // rebuilding the pages.
            isDataInitiated = true;
        }
    }


    /**
     * Copies the sizes and icon URLs from the host activity and wires the listeners. It must run
     * before any genChildView call, because initChildView and initChildData read these fields.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // Page selection and settling are split: onPageSelected records positions, and pages are
        // built only once scrolling has stopped.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // curChildPagerPos is public.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0://viewpager空闲状态
                        LogUtil.i("viewpager空闲状态");
                        // Builds only when the pager comes to rest on a position it has not yet
                        // handled. Example: with two pages built, a swipe from 0 to 1 sets
                        // curChildPagerPos to 1; on idle, tempChildPagePos goes from 0 to 1 and
                        // index 2 is built. Swiping back to 0 also appends one page, because every
                        // settle on a new position does.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            refreshFontSize();
                        }
                        break;
                    case 1://viewpager拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case 2://viewpager沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }

            }
        });
        // Both thresholds are cast down to whole pixels; for a 2000 px screen they are 1200 and
        // 800.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // dp2px turns the 24 dp margin into pixels for the current density before subtracting it
        // from the screen width.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // Passes 9 px as the largest movement still counted as a tap on the drag handle.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Links the tabs to the material pager before initData sets its adapter; the TabLayout
        // then fills its tabs when the adapter arrives, which is what lets initData call getTabAt.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Appends at most one page: the first index with no view yet, which is always
     * listChildView.size(). Example: with 5 records and 2 views, index 2 is built and the count
     * becomes 3. Once every record has a view, nothing happens and the adapter is not notified.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                //因为fragment按一个一个加载，每次加载需要加上判断上一个view是否加载
                if (i >= listChildViewCount) {//说明上一个fragment已加载，可以加载下一个
                    // loadCount limits the build to one page; later indexes in the loop are
                    // skipped.
                    if (loadCount > 0) {//只加载一个，减少内存大小
                        loadCount--;
                        View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                        listChildView.add(child_view_item);
                    }
                }
            }
            // The adapter receives the whole list again and is told to refresh, so the new page
            // can be reached by swiping.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the argument JSON twice, once for uiList and once for qdInfo. Each uiList record is
     * re-serialized to a string because genChildView parses every record on its own.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        // uiList must be present, since its size() is called without a null check below.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        // A missing qdInfo hides the material area entirely; otherwise each entry supplies a tab
        // label and its page text.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }
            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                // Material text views are collected so that refreshFontSize can resize them later.
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // Starts from SkbApp's 30-point size; later refreshes switch these views to the
                // activity's sp30dynamic.
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }
            final ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            // Measuring with a zero spec asks the wrap-height pager for its natural size before
            // the first layout pass.
            material_viewpager.measure(0, 0);
            // The listener removes itself on its first call, so the 40% cap is applied once and
            // later drag sizes are not overridden. Example: with an 800 px cap, a container that
            // lays out at 1100 px is set to 800, and one at 600 px is left as it is.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Replaces the tab titles with custom TextViews so their size and color can be set.
            // The first tab starts highlighted because the pager opens on page 0.
            textViewList = new ArrayList<>();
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
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // On each selection, every title is recolored: the selected one in themeA1 and all
            // others in gray1. Before the first change, the unselected titles use black1.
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


        // Only the first two records, or fewer if the group is smaller, are built now; the rest
        // wait for loadNextPage.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }
        // An adapter left from an earlier binding is reused and given the new list instead of
        // being replaced.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // When qd_position is not negative, pages are built up to one past id_position before the
        // jump to id_position.
        // The jump only lands on a built page if id_position is within the views built so far.
        if (activity.qd_position >= 0) {
            // Example: with id_position 4, ten records and two pages built, four passes bring the
            // count to six pages (indexes 0 to 5). The size check against listChildData stops the
            // loop when the group is shorter.
            do {
                loadNextPage();
            } while (listChildView.size() <= id_position + 1 && listChildView.size() < listChildData.size());
            // Jumps without animation straight to the requested page.
            vpChildContent.setCurrentItem(id_position, false);
        }
    }

    /**
     * Registers the holder first, so holder index always matches build order. It then inflates the
     * question layout, caches every view in the holder, styles the views and binds the question
     * record.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int groupPos) {
        childViewHolderList.add(childViewHolder);
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = (TextView) view.findViewById(R.id.tv_look_video2);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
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
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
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
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Styling comes before binding; initChildData does not set text sizes, so the sizes set
        // here stay in force until refreshFontSize runs.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, groupPos);
        return view;
    }

    /**
     * Applies fixed sizes and Style colors to one page. The dynamic-size views set here are
     * exactly the ones refreshFontSize updates later, so the two lists must stay in step.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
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
        // Paint.setFlags replaces all paint flags with the underline flag, so anti-aliasing has to
        // be switched back on afterwards.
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
        // The note list never scrolls on its own, which leaves vertical scrolling to the page's
        // enclosing ScrollView.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Binds one question record: the header, the status color, the question text, the option rows,
     * the saved answer, the correct answer, the explainer block, knowledge-point tags and notes.
     * The record's "data" object must contain the question, doexercise, note and parseman objects.
     * The saved wstatus, favorite flag and answer come from activity.getSubmitData, keyed by the
     * question id.
     */
    private void initChildData(final ChildViewHolder childViewHolder, String childViewData, final int groupPos) {
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        // cur_question_index is zero-based; getIntValue yields 0 when the key is missing.
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        int group_size = childViewDataJsonObj.getIntValue("group_size");
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        // The nested doexercise.notearea and note.self objects must be present, since they are
        // read without null checks.
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // Status code 0 gives a white title bar, 1 green and 2 red; any other value leaves the
        // layout's background unchanged.
        switch (answerStatusCode) {
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }
        // One listener per page holds that page's own copy of wstatus and the favorite flag, so
        // the toggles flip from the latest state and not from the record's original values.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);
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
        childViewHolder.tvGroup.setText(groupTitle);
        // The addition happens before the string concatenation, so an index of 2 is shown as "3".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);
        // Read only while the label is still empty, so the first page built supplies the labels
        // for all later pages.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);
        // q_v and a_v must not be null; an empty string leaves the video links at their layout
        // visibility.
        if (!(exerQuestionsBean.q_v).equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }
        if (!(exerQuestionsBean.a_v).equals("")) {
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);
        }
        // The question body goes through builderText so that image tags become inline image spans.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        initAnswerOptUI(exerQuestionsBean, childViewHolder);
        // A saved answer supplies the chosen keys in "a" and the result in "r". "r" must parse as
        // an integer, and 0 marks the answer as wrong. With no saved answer, "?" with result 0 is
        // used: no option key matches "?", so only the correct marks appear.
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);
        String result;
        // Builds the correct-answer text. For "t" it takes the text of the first option, without
        // searching by key. "?" and "f" map to fixed texts. For multiple-choice questions the
        // commas become ideographic commas, so "A,C" reads "A、C". Anything else is shown as it is.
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
        String parseman_icon = parsemanJsonObj.getString("portrait");
        // Glide loads the explainer's portrait with the application context, so the request is not
        // tied to this fragment's lifecycle.
        Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
        String parseman_name = parsemanJsonObj.getString("name");
        childViewHolder.tvParsemanName.setText(parseman_name);
        String parseman_title = parsemanJsonObj.getString("title");
        childViewHolder.tvParsemanTitle.setText(parseman_title);
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
        // With parse permission the explanation text is shown and the shopping link hidden;
        // without it, the reverse.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }
        // The knowledge-point list for the user's current subject is stored under "p.point." plus
        // the subject key. It is wrapped as {"point": [...]} so that it maps onto KonwledgeModel.
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject jsonObject1 = new JSONObject(map);

        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject1, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        // Names follow the order of the question's point keys. Keys with no match are skipped, and
        // a key that matches several points adds every matching name.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));

        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // One note adapter per page, kept in noteAdapterList in build order.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        // Builds the note list with the user's own note first, flagged isSelf, and the last entry
        // flagged isEnd. If "more" is true, an empty string is added after the notes. Example: two
        // other notes with more set give [self, other1, other2 (isEnd), ""].
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);
    }

    /**
     * Turns content into styled text. Plain pieces are appended as they are; each image tag
     * becomes the five-character placeholder "[img]" carrying a DraweeSpan. A tag has the form
     * "[img=URL(w,h)]"; a missing size falls back to 100 by 100.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A margin of 0 dp converts to 0 px, so images sit with no top gap.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {//图片
                // Recording the start offset lets the span cover exactly the placeholder just
                // appended.
                int start = builder.length();
                builder.append("[img]");
                // Removes the five-character "[img=" prefix and the closing bracket, leaving the
                // URL and its optional size suffix.
                String imgUrl = str.substring(5, str.length() - 1);
                String regex = "\\(\\d+,\\d+\\)";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(imgUrl);
                String width_height = "(100,100)";
                if (m.find()) {
                    width_height = m.group();
                }
                // Strips the size suffix from the URL and then splits "w,h" into two integers.
                imgUrl = imgUrl.replace(width_height, "");
                width_height = width_height.substring(1, width_height.length() - 1);
                String[] w_h = width_height.split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                // Doubles the width when that still fits the available width; otherwise it uses
                // the full width, and the height follows the original ratio. Example: with 1056 px
                // available, (150,60) becomes 300 by 120, and (600,300) becomes 1056 by 528.
                float ratio = width * 1f / height;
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
                // The exclusive-exclusive flag keeps text inserted at either edge of the
                // placeholder out of the image span.
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    //    对文字进行拆解
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        // Matches "[img=" followed by at least one character, lazily up to the first closing
        // bracket.
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }

        // A negative limit keeps trailing empty strings, so every tag, trailing ones included,
        // follows a text piece of its own.
        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            // A piece gets a newline in front if it follows a tag, and one at the end if a tag
            // follows it; empty pieces are added unchanged.
            if (!TextUtils.isEmpty(text)) {
                char startChar = text.charAt(0);
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }
                char endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != '\n') {
                    text = text + '\n';
                }
            }
            resultList.add(text);

            // Tag i follows text piece i. The split gives one more piece than there are tags, so
            // nothing is added after the last piece.
            if (picList.size() > 0) {
                if (picList.size() > i) {
                    resultList.add(picList.get(i));
                }
            }
        }
        // If the split ever returns nothing, this branch puts the images back on their own.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }

        return resultList;
    }

    /**
     * wstatus 1 shows text1 in gray and wstatus 3 shows text2 in green; any other value hides the
     * button. ChildPagerClick toggles between the two visible states.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    /**
     * 根据类型初始化界面
     *
     * @param exerQuestionsBean
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // The don't-know row always gets the white-with-gray-pressed selector; each option row
        // gets it only when the option's key appears in the question's opt list.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        // Rows are matched by option key, so any row whose key is absent keeps its layout
        // visibility, and unknown keys are ignored. Multiple-choice questions use the
        // hollow-circle icons; all others use the default set.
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
     * Opens the error report screen with the unit, the question id and the activity's correction
     * data; no result is expected back.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * Started through the activity with request code 7, so the result goes to the host activity's
     * onActivityResult and not to this fragment.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, 7);
    }

    /**
     * Sends the new favorite flag to the activity with a null second argument and 0 as the last
     * argument; the icon is redrawn separately by refreshFavoriteImg.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the star image asynchronously as a bitmap and tints it yellow1 when the question is a
     * favorite and gray2 otherwise; the ImageView changes only once loading finishes.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(tint_drawable);
            }
        });

    }

    /**
     * Sends the toggled wstatus to the activity together with the page's current favorite flag.
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }


    /**
     * One instance serves all clickable views of a single page and tells them apart by view id.
     * The answer rows are registered too, but they match no case here and are disabled in
     * showParse.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;
            // Each instance appends a fresh empty list to the fragment's multipleAnswerListOfList.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
//                    收藏
                    isFavorite = isFavorite ? false : true;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video:
                    // Both video links open ExerVideoActivity with a new User_course_vod and the
                    // question's video URL: q_v here and a_v for the second link.
                    Intent intent_qv = new Intent(activity, ExerVideoActivity.class);
                    intent_qv.putExtra("unit", new User_course_vod());
                    intent_qv.putExtra("url", exerQuestionsBean.q_v);
                    startActivity(intent_qv);
                    break;
                case R.id.fl_consolidate:
//                    巩固/复习
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.iv_question:
//                    报错
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video2:
                    Intent intent_av = new Intent(activity, ExerVideoActivity.class);
                    intent_av.putExtra("unit", new User_course_vod());
                    intent_av.putExtra("url", exerQuestionsBean.a_v);
                    startActivity(intent_av);
                    break;

                case R.id.tv_shopping_button:
//                    购买动作跳转
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case R.id.iv_write_note:
//                    写笔记
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
            }
        }
    }

    /**
     * Holds every view of one built page. The views are found in genChildView, and one holder per
     * page is kept in childViewHolderList so refreshFontSize can resize them.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvLookVideo2;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        TextView tvLookVideo;
        FrameLayout flFavorite;
        ImageView ivFavorite;
        View underline;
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
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        LinearLayout llBottomParse;
        View bottomWhiteSpace;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        LinearLayout llParseAnswerBg;
        TextView tvParsemanTitle;
        ImageView ivParsemanHead;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;

        TextView tvNoteTitle;
        EasyRecyclerView ervNote;
        LinearLayout llBottomNote;
        TagFlowLayout tflPointLabel;
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        LinearLayout llShoppingLink;
        ScrollView scroll_view;
    }

    /**
     * Opens the large preview with only the tapped image's URL; the list of URLs and the position
     * are not passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * Renders each knowledge-point name as a small tag using SkbApp's 24-point size and the tag_bg
     * background.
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
     * 根据用户选择答案，回显正确错误答案
     *
     * @param userSelectOpt
     * @param result
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // Sets the your-answer text, disables every option row and reveals the explanation and
        // note areas. It then paints the correct keys and, when result is 0, paints the user's
        // choices over them.
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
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
            if ("multiple".equals(exerQuestionsBean.t)) {
                // The correct answer of a multiple-choice question is a comma-separated list of
                // keys, such as "A,C".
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
            } else {
                switch (exerQuestionsBean.a.a) {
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
            // Only result 0 marks the user's choices; any other value leaves just the correct
            // marks.
            if (result == 0) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // The user's choices are the keys of the saved answer.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        boolean isCorrect = false;
                        // A chosen key counts as correct if it appears anywhere in the correct
                        // list. Example: correct "A,C" and chosen "A,B" give A the
                        // chosen-and-correct icon and B the wrong icon, while C keeps its correct
                        // icon.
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
                } else {
                    // For other questions, the chosen key gets the wrong icon. "?" matches no
                    // case, so an unanswered question shows only the correct key.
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

    /**
     * For "t", it shows the text of the option keyed "t" and leaves the layout text if none
     * exists. "f" gives a fixed text. "?" gives one of two fixed texts depending on whether
     * answerStatusCode is 0. Any other value shows the chosen keys with ideographic commas, so
     * "A,C" reads "A、C".
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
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
                tvYourAnswer.setText("不会");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * 拖动底部按钮调整材料区高度，未超过阈值的移动视为点击
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        /**
         * downY is the raw Y of the press, used for the tap threshold; lastY is the raw Y of the
         * previous event, used for the per-move height change.
         */
        private float dY = 0, downY = 0;
        private int lastY = 0;
        /**
         * Largest distance in pixels from the press point that still counts as a tap; initView
         * passes 9.
         */
        private int clickLimitValue;
        private boolean isClickState;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * Handles a drag as a stream of height changes, each equal to the movement since the last
         * event and clamped to between 100 px and screenHeightPercent6. Example: a 500 px
         * container dragged 30 px down becomes 530 px; with a 1200 px cap, 1210 would be cut to
         * 1200. Returning true for these actions keeps the rest of the gesture coming to this
         * listener.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYFloat;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = rawY - lastY;
                    // Once the finger moves at least clickLimitValue away from the press point,
                    // the tap state stays false for the rest of the gesture, even if the finger
                    // comes back.
                    if ((Math.abs(rawYFloat - downY) < clickLimitValue) && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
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
                    // lastY updates on every move, even within the threshold, so movement made
                    // while still a tap is never applied. Example: press at 500, move to 505, then
                    // to 520: the height changes by 15, not 20.
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_UP://点击
                case MotionEvent.ACTION_CANCEL://取消
                    // A gesture that never left the tap state triggers performClick, whether it
                    // ends with a lift or a cancel.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Runs after the pager settles on a new page, and does nothing before the first page is built.
     * It re-reads the two dynamic sizes from the activity and applies them to every material text
     * and every built page. The views it touches match the dynamic set in initChildView.
     */
    public void refreshFontSize() {
        if (activity != null && childViewHolderList.size() > 0) {
            sp30dynamic = activity.sp30dynamic;
            sp28dynamic = activity.sp28dynamic;
            for (int i = 0; i < tvMaterialContentList.size(); i++) {
                DraweeTextView tvMaterialContent = tvMaterialContentList.get(i);
                tvMaterialContent.setTextSize(sp30dynamic);
            }
            for (int i = 0; i < childViewHolderList.size(); i++) {
                ChildViewHolder childViewHolder = childViewHolderList.get(i);
                childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
                childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
                childViewHolder.answerTextA.setTextSize(sp28dynamic);
                childViewHolder.answerTextB.setTextSize(sp28dynamic);
                childViewHolder.answerTextC.setTextSize(sp28dynamic);
                childViewHolder.answerTextD.setTextSize(sp28dynamic);
                childViewHolder.answerTextE.setTextSize(sp28dynamic);
                childViewHolder.answerTextF.setTextSize(sp28dynamic);
                childViewHolder.answerTextG.setTextSize(sp28dynamic);
                childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
                childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
                childViewHolder.answerTextNo.setTextSize(sp28dynamic);
            }
        }
    }

}
