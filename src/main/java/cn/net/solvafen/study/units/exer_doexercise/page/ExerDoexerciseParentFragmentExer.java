package cn.net.solvafen.study.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import cn.net.solvafen.study.model.KonwledgeModel;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.adapter.GlideCircleTransform;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerCommonBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.user_course_vod.User_course_vod;
import cn.net.solvafen.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.solvafen.study.units.user_feedback.model.FeedbackBtnBean;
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
import com.bumptech.glide.request.RequestOptions;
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
 * 必须是activty加载才能调用的Fragment，否则里面有使用中的view为空指针，或者删除有判空逻辑
 */
public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * JSON text of this parent page. initData expects an object with a uiList array and an
     * optional qdInfo array, and the text is parsed only there, not in onCreate.
     */
    private String mParam1;
    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    /**
     * Drag handle below the material area. StackViewTouchListener resizes fl_material_container
     * while it is dragged and treats small movements as a click.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Pager of child question pages. Its page listener keeps curChildPagerPos, lastChildPagePos
     * and tempChildPagePos current, and setAnswer moves it forward after a correct answer.
     */
    public ExerChildViewPager vpChildContent;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private View tablayout_underline;
    private FrameLayout tablayout_container;
    /**
     * Consolidate-button labels for wstatus 1 and 3. They come from the first child entry that
     * gives non-empty values, and refreshConsolidateText then uses them for every page.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * One JSON string per uiList entry, in uiList order, so an index here equals a child page
     * position. Its size is the target that loadNextPage fills listChildView up to.
     */
    private List<String> listChildData;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Text sizes copied from the activity in initView. refreshFontSize re-reads the two dynamic
     * sizes, and initChildView reads these fields, so pages built after a font change get the new
     * sizes.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp30dynamic;
    private int sp28dynamic;
    private int sp32;
    /**
     * 60% and 40% of activity.screenHeight: the tallest a drag may make the material area, and the
     * cap applied after its first layout. A 2000 px screen gives 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Material area height recorded by the one-shot layout listener in initData, before any cap is
     * applied.
     */
    private int flMaterialContainerInitHeight;
    /**
     * Screen width minus 24 dp, in pixels. builderText never lays out an inline image wider than
     * this.
     */
    private int screentWidthNoPadding;
    /**
     * Used only to time initChildData for a log line in genChildView.
     */
    private long startTime;
    private long endTime;

    /**
     * Single-answer option icons, nine of them in an order shared with image_true and image_false:
     * indices 0 to 6 for keys A to G, 7 for "t" and 8 for "f". _default is the untouched state,
     * _true marks the correct key and _false marks a wrong pick.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c,
            R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g,
            R.drawable.npd_1, R.drawable.npd_2};

    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3,
            R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7,
            R.drawable.rpd_1, R.drawable.rpd_2};

    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3,
            R.drawable.w_4, R.drawable.w_5, R.drawable.w_6, R.drawable.w_7,
            R.drawable.wpd_1, R.drawable.wpd_2};

    /**
     * Icons used instead of the single-answer arrays when the question's t is "multiple", in
     * A-to-G order. _default is unselected; _true is a toggled-on pick or a correct key; _false is
     * a pick that is not in the key; _tAndf is a pick that is in the key when the whole answer was
     * wrong.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3,
            R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};

    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3,
            R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};

    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3,
            R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};

    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3,
            R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Root view, inflated once by getSuccessView.
     */
    private View mView;
    /**
     * Icon URLs copied from the activity in initView. refreshFavoriteImg chooses between the two
     * favourite URLs, and the other two icons are bound on every child page.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    /**
     * uiList parsed from mParam1 in initData. startShare and the locate search read question ids
     * from it, while the grading code reads the activity's uiData copy instead.
     */
    private JSONArray uiList;
    /**
     * Views handed to the child pager adapter. The list only grows, by appending, and never gets
     * larger than listChildData.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Child page count, equal to the uiList size. setAnswer compares curChildPagerPos with it to
     * decide whether to move the child pager or the parent pager.
     */
    public int curChildPagerTotal = 0;
    /**
     * Child page currently selected, set in onPageSelected. The button, share, checkParse,
     * choose2complete and showParse all act on the page it names.
     */
    public int curChildPagerPos = 0;
    /**
     * lastChildPagePos is the page left on the latest selection. tempChildPagePos is the page the
     * idle handler last processed, so that work runs once per new page even if the pager goes idle
     * several times.
     */
    private int lastChildPagePos = 0;
    private int tempChildPagePos = 0;
    /**
     * Material text views, kept so refreshFontSize can resize them.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Holders appended by genChildView in page order, so an index here equals a child page
     * position. checkParse, choose2complete and showParse2ChildPage look pages up by that index.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Note adapters in page order; entries are only ever added.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * One list of toggled-on option keys per child page, appended by each ChildPagerClick
     * constructor. Pages are built in order, so an index here equals a child page position.
     * setMultipleAnswer edits these lists and the wrong-answer repaint reads them.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * Custom tab title views in tab order, recoloured by the tab selection listener.
     */
    private List<TextView> textViewList;

    /**
     * Stores the JSON in the fragment's arguments, which the framework restores when the fragment
     * is recreated, so the page can be rebuilt from them.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String param1) {
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment;
     * newInstance is the way to pass in data.
     */
    public ExerDoexerciseParentFragmentExer() {
    }

    /**
     * Only copies the argument; nothing is parsed until initData. If there are no arguments,
     * mParam1 stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * Does nothing; all data arrives through the argument string.
     */
    @Override
    public void fetchData() {
    }

    /**
     * 构造正确的显示view
     *
     * @return
     */
    @Override
    protected View getSuccessView() {
        // Inflates the page layout, caches the views used by the rest of the class and applies
        // Style colours. It must have run before startBindData, because initView and initData use
        // these fields.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);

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
     * Builds the content once. The base-class flags must say the view exists, binding was
     * requested and data is not built yet, and the fragment must be attached. isDataInitiated is
     * set only after initView and initData finish, so any later call does nothing.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // The content stays hidden behind the loading view while the pages are built, and is
            // shown again afterwards.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies shared sizes and icon URLs from the activity, wires the child pager listener, works
     * out the height and width limits and sets up the material tabs. initData depends on all of
     * these, so this method runs first.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // The listener is added before initData sets the adapter, so a locate jump made in
        // initData also reaches onPageSelected.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // lastChildPagePos must be saved before curChildPagerPos is overwritten, because the
            // idle handler grades the page that was left. The button is then recomputed for the
            // new page.
            @Override
            public void onPageSelected(int position) {
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            // The heavier work waits for SCROLL_STATE_IDLE so it runs after the swipe settles. The
            // tempChildPagePos check limits it to once per newly reached page.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        if (tempChildPagePos != curChildPagerPos) { //把原来的UI设置成已经做完的
                            tempChildPagePos = curChildPagerPos;
                            // Builds at most one more page, then reapplies font sizes to every
                            // built page, including the one just added.
                            loadNextPage();
                            refreshFontSize();
                            // Reads the activity's copy of this parent page, because
                            // setMultipleAnswer writes userAnswer there. A non-empty value means
                            // the page just left had picks that were never confirmed, so that page
                            // is graded now.
                            String data = activity.uiData.get(activity.curPagePos);
                            JSONObject json = JsonUtil.toJSONObject(data);
                            JSONArray uiList = json.getJSONArray("uiList");
                            // lastChildPagePos names the page just left, and its entry is the one
                            // checked.
                            String userAnswer = uiList.getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                    default:
                        break;
                }
            }
        });

        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        // 9 is the raw-pixel movement below which a touch on the handle still counts as a click.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Linking the tabs before the material adapter exists lets the tab layout build its tabs
        // when initData sets that adapter, which getTabAt relies on there. Scrollable mode lets
        // the tabs run wider than the screen.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Sets the label of activity.btnNext, and in some branches activity.nextType, for the current
     * child page. Only parent pages whose first entry has type 3 are handled; any other page keeps
     * the label it already had.
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        // nextDataType is the type of the next parent page's first entry. It stays 0 when this is
        // the last parent page or the next entry does not parse. Example: on page 0 of pages [type
        // 3, type 2], it becomes 2.
        int nextDataType = 0;
        if (curPagePos < activity.uiData.size() - 1) { //判断是否有下一个知识点
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObj = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObj != null) {
                nextDataType = jsonObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type"); //获取父pager的type
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // On the last parent page, the stored submit data decides. No stored answer gives
            // nextType 2 with the label "查看解析"; a stored answer gives nextType 3 with a label from
            // lastQ2CalBtnText.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                String submitData = activity.getSubmitData(questionId);
                JSONObject submitDataObj = JsonUtil.toJSONObject(submitData);
                String lastAnswer = submitDataObj.getString("answer");
                if (TextUtils.isEmpty(lastAnswer)) {
                    activity.nextType = 2;
                    btnText = "查看解析";
                } else {
                    activity.nextType = 3;
                    btnText = activity.lastQ2CalBtnText(questionId, childCurPagerDataJsonObj, nextDataType);
                }
            } else {
                String t = questionJsonObj.getString("t");
                // On any other page, a "multiple" question with unconfirmed picks in userAnswer
                // gets nextType 1 and the same confirm label setMultipleAnswer uses. Every other
                // case is left to nextType2Or3.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                    }
                } else {
                    btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 每次最多再生成一个尚未加载的子页面
     */
    private void loadNextPage() {
        // The loop builds the first index that has no view yet: with 5 entries and 2 views, only
        // index 2 is generated. The adapter then gets the longer list and is notified. When every
        // entry is already built, nothing changes.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * listChildData is filled before anything else, because child pages and the locate search
     * index into it. Material tabs come from qdInfo, pairing each label with its text by index;
     * with no qdInfo the material area is hidden.
     */
    private void initData() {
        this.listChildData = new ArrayList<>();

        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        this.curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        //转换数据格式
        for (int i = 0; i < uiList.size(); i++) {
            // Each entry is kept as serialized text and parsed again where needed, so later edits
            // to activity.uiData never reach these strings.
            String s = uiList.getJSONObject(i).toJSONString(); //直接获取字符串
            listChildData.add(s);
        }

        if (qdInfo != null) {
            // With qdInfo present, the material area is shown, and tabTitles and listData are
            // filled by index from each entry's label and text.
            this.fl_material_container.setVisibility(View.VISIBLE);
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
                DraweeTextView tvMaterialContent = view.findViewById(R.id.tv_material_content);
                this.tvMaterialContentList.add(tvMaterialContent);
                // builderText turns [img=...] tokens into inline image spans. The size set a few
                // lines below is later updated by refreshFontSize.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30dynamic);
                listMaterialView.add(view);
            }
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // Both arguments are 0, which MeasureSpec reads as UNSPECIFIED mode, so the pager is
            // measured with no limit before its first layout.
            material_viewpager.measure(0, 0);

            // Runs only once: it removes itself first, records the first real height and caps the
            // area at 40% of the screen. Example: on a 2000 px screen a measured 1000 becomes 800,
            // while a measured 600 is left alone.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this); //只取一次布局后的真实高度
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // The first tab starts in themeA1 and the rest in black1. Once a tab is selected, the
            // listener paints all the others gray1.
            this.textViewList = new ArrayList<>();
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
                this.textViewList.add(textView);
                // getTabAt(i) needs the tab count to match the adapter count, which the link made
                // in initView provides.
                this.material_tablayout.getTabAt(i).setCustomView(textView);
            }

            this.material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
            this.fl_material_container.setVisibility(View.GONE);
        }

        // 先生成前两个子页面，其余在翻页时逐个加载
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }
        // The adapter is created on the first call and reused afterwards. Either way it receives
        // the same listChildView list that loadNextPage grows.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // 打开时要翻到的题在本页: 生成到它的下一页, 再翻到它
        for (int i = 0; i < listChildData.size(); i++) {
            // For the entry whose question id equals activity.locate, pages are built until the
            // page after it exists or every page does, and then the pager jumps there without
            // animation. Example: with target index 4 among 8 entries and 2 pages built,
            // loadNextPage runs four times and ends with 6 views.
            if (JsonUtil.getJsonData(uiList.getJSONObject(i), "data.question.id").equals(activity.locate)) {
                while (listChildView.size() <= i + 1 && listChildView.size() < listChildData.size()) loadNextPage();
                vpChildContent.setCurrentItem(i, false);
            }
        }
    }

    /**
     * 加载ui
     *
     * @param childViewData 知识点的ui数据
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The holder is registered before the page is built, so its index in childViewHolderList
        // matches pagerIndex. Callers must build pages in index order to keep that true.
        this.childViewHolderList.add(childViewHolder);
        // Inflated without a parent, so the pager adapter decides how the view is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = view.findViewById(R.id.tv_group);
        childViewHolder.tvLookVideo = view.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = view.findViewById(R.id.tv_look_video2);
        childViewHolder.tvCurrentPos = view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = view.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = view.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = view.findViewById(R.id.fl_share);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = view.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = view.findViewById(R.id.iv_share);
        childViewHolder.answerA = view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = view.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = view.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = view.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = view.findViewById(R.id.scroll_view);

        // Styling happens before data binding, so the data step only sets content and visibility.
        initChildView(childViewHolder);

        // Times only initChildData, for the log line.
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);
        endTime = System.currentTimeMillis();
        LogUtil.e("3=" + (endTime - startTime));

        return view;
    }

    private void initChildView(ChildViewHolder childViewHolder) {
        // When the activity has exerDynamicInfoBean set, the llOrder row is hidden on every page.
        if (activity.exerDynamicInfoBean != null) {
            childViewHolder.llOrder.setVisibility(View.GONE);
        }
        // Sizes come from the fields copied in initView or updated by refreshFontSize, so pages
        // built later follow the current font setting.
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
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is turned back on in the next line.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿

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

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);

        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // One normal drawable and one pressed drawable feed the selectors of all ten option rows,
        // so each row shows a pressed highlight.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        //注意考虑这里的内存释放
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            // Vertical scrolling is switched off, so the notes list does not scroll by itself
            // inside the page.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * Fills one child page from its uiList entry and the activity's stored submit data: header,
     * consolidate button, icons, video links, question text, options, correct answer, analysis,
     * tags and notes. If the question was answered before, showParse runs so the page opens
     * already graded. The holder must already have been styled by initChildView.
     */
    private void initChildData(final ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        // cur_group_index and cur_question_index locate the question in activity.questionsData,
        // where grading updates its status and the group's correct count.
        final int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        final int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        final String question_type = childViewDataJsonObj.getString("question_type");

        // The question JSON becomes an ExerQuestionsBean; its id keys the stored submit data, and
        // setAnswer compares picks with its a.a.
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        final NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        // The stored submit data for this question id supplies wstatus, the favourite flag and,
        // once the question has been answered, an answer object.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        final int wstatus = submitDataJsonObj.getIntValue("wstatus"); //wstatus  0-未复习;1-已复习;2-陌生;3-已巩固
        final boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // One handler per page carries that page's state. Constructing it appends the page's entry
        // to multipleAnswerListOfList, and noteSelfBean.c is what the write-note screen later
        // receives as noteContent.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, cur_group_index,
                cur_question_index, pagerIndex, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flShare.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);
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
        // Shown 1-based: cur_question_index 0 displays 1, next to "/" and the group's question
        // count from activity.questionsData, for example "/10".
        childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(question_type);

        // 巩固按钮，wstatus不一样就有不同的文字
        if (TextUtils.isEmpty(this.btn_consolidate_text1)) {
            // Only the first non-empty value is kept, so one page's header labels serve all pages.
            this.btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header")
                    .getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(this.btn_consolidate_text2)) {
            this.btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header")
                    .getJSONObject("btn_consolidate").getString("text2");
        }
        // Uses the labels just read, so the button text is already known on the first page built.
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);

        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon, Style.gray2, childViewHolder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // Video links are only switched on here, for a non-empty q_v or a_v; this code never hides
        // them.
        if (!exerQuestionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE); //题目视频
        }
        if (!exerQuestionsBean.a_v.equals("")) {
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE); //解析视频
        }
        // The question text goes through builderText, so inline [img=...] tokens show as images
        // that open a preview when tapped.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Option rows are set up before any stored answer is applied, so showParse paints over the
        // default icons.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer"); //a-用户答案;r-0错误,1正确
        if (answerJsonObj != null) {
            // Example: {"a":"B","r":"0"} disables the rows, marks the correct key and marks B
            // wrong. r is read as text and parsed to an int.
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean);
        }
        // The titles of the correct-answer and your-answer lines come from the entry's answerarea.
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        String result;
        // Correct-answer text: "t" shows the first option's text, so the t option is expected
        // first in opt. "?" and "f" show fixed words. A "multiple" key such as "A,C" shows as
        // "A、C", and any other key is shown as it is.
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
        // The analyst block is optional; without it, the avatar, name and title keep their layout
        // defaults.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            Glide.with(SkbApp.getmContext())
                    .load(parseman_icon)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())))
                    .into(childViewHolder.ivParsemanHead);

            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c); //解析内容
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c); //解析内容
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // Without parse permission, the analysis text is hidden and the shopping link is shown;
        // with it, the reverse.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        // Label tags: the value stored under p.user.setting.subject picks the array at "p.point."
        // plus that value, which is wrapped under "point" so it converts to KonwledgeModel. Each
        // key in po that equals a point's key adds a label tag with that point's name, in po
        // order. If there is no such array, there are no label tags.
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject jsonObject1 = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject1, KonwledgeModel.class);
        List<FeedbackBtnBean> qqbean = new ArrayList<>();

        if (pointJsonArr != null) {
            for (String pointKey : exerQuestionsBean.po) {
                for (PointBean pointBean : konwledgeModel.point) {
                    if (pointKey.equals(pointBean.key)) {
                        FeedbackBtnBean data = new FeedbackBtnBean();
                        data.type = "label";
                        data.btn = pointBean.name;
                        qqbean.add(data);
                    }
                }
            }
        }
        // An optional group-join entry from config is appended after the labels, so when present
        // it is always the last tag.
        JSONObject qqdata = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qqdata != null) {
            FeedbackBtnBean btnBeanList = JsonUtil.toJSONObject(qqdata, FeedbackBtnBean.class);
            qqbean.add(btnBeanList);
        }

        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(qqbean));
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only tags whose type contains "qq" react, passing data.androidkey to
                // joinQQGroup; label tags do nothing.
                if (qqbean.get(position).type.contains("qq")) {
                    joinQQGroup(qqbean.get(position).data.androidkey);
                }
                return false;
            }
        });

        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);

        // Each adapter is kept in noteAdapterList as well as being set on its page's list.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        this.noteAdapterList.add(exerNoteAdapter); //注意 要释放
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        JSONObject jsonObject = JsonUtil.toJSONObject(childViewData);
        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
        JSONObject noteJsonObj = dataJsonObject.getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        // The user's own note goes first and is flagged isSelf; the last entry is flagged isEnd,
        // which is the own note itself when there are no other notes. Example: two other notes
        // give [self, o1, o2 with isEnd], followed by an empty String item when more is true.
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
        // The adapter receives the notes and the optional trailing item in a single call.
        exerNoteAdapter.addAll(arrAll);
    }

    /**
     * 发起手Q客户端申请加群流程
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The intent carries only a data URI built around the key. Any exception from
        // startActivity, such as having no app that handles that URI, shows an alert and returns
        // false; the tag click does not use the result.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * Turns text containing [img=...] tokens into a SpannableStringBuilder. Text runs are appended
     * as they are, and each token becomes the 5 characters "[img]", covered by a DraweeSpan that
     * loads the URL at a computed size. trimTextContent supplies the runs with line breaks placed
     * around the images.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A 0 dp top margin, shared by every image span.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // 图片
            if (str.startsWith("[img")) {
                int start = builder.length();
                // The start index is taken before appending, so the span covers only this
                // placeholder.
                builder.append("[img]");

                // Drops the leading "[img=" and the closing "]": "[img=pic(300,200)]" gives
                // "pic(300,200)".
                String imgUrl = str.substring(5, str.length() - 1);
                // The first "(width,height)" group found is taken as the image size; without one,
                // the size defaults to 100 by 100. The group text is then removed from the URL.
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);
                String width_height = "(100,100)";
                if (m2.find()) {
                    width_height = m2.group();
                }
                // Example: "pic(300,200)" becomes "pic", with width 300 and height 200.
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                float ratio = width * 1.0f / height;

                // 宽度放大一倍，但不超过可用宽度
                int i1;
                if (width * 2 < this.screentWidthNoPadding) {
                    i1 = width * 2;
                } else {
                    i1 = this.screentWidthNoPadding;
                }
                // Height keeps the original aspect ratio. Example with a 1008 px limit: (300,200)
                // gives 600 by 400, while (600,400) doubles to 1200, is capped to 1008 and gets a
                // height of 672.
                int newHeight = (int) (i1 / ratio);

                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(i1, newHeight)
                        .setMargin(0, topMargin, 0)
                        .build();
                // EXCLUSIVE_EXCLUSIVE keeps the span on the placeholder alone, so text appended
                // after it does not become part of the image span.
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * 切割文本内容为小段落，使段落前后增加换行符
     *
     * @param content
     * @return
     */
    private List<String> trimTextContent(String content) {
        // Returns text runs and image tokens in reading order: run 0, image 0, run 1, image 1 and
        // so on. Example: "ab[img=x]cd" gives "ab\n", "[img=x]", "\ncd".
        List<String> resultList = new ArrayList<>();

        List<String> picList = new ArrayList<>();
        // The token pattern needs at least one character after "=" and stops at the first "]".
        // split uses the same pattern, so picList and split line up by index.
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }
        // A negative limit keeps trailing empty strings, so an image at the end still has its
        // own text run and stays paired with it by index.
        String[] split = content.split(regex, -1);

        for (int i = 0; i < split.length; i++) {
            String text = split[i];

            // Empty runs, such as the one before a leading image, skip the padding but are still
            // added, which keeps the pairing with picList.
            if (!TextUtils.isEmpty(text)) {
                char startChar = text.charAt(0);
                char endChar;

                if (i > 0 && startChar != '\n') { //说明这段文字不是在最前面，增加换行符
                    text = '\n' + text;
                }

                // Padding is skipped where a newline is already present, so text that already sits
                // on its own line gains no blank line.
                endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != '\n') { //结尾
                    text = text + '\n';
                }
            }
            resultList.add(text);
            // Run i is followed by image i; the last run has no image after it.
            if (picList.size() > 0 && picList.size() > i) { //说明有对应的图片，就把图片也加入队列
                String imgtext = picList.get(i);
                resultList.add(imgtext);
            }
        }
        if (picList.size() > 0 && split.length == 0) { //说明全是图片
            for (int j = 0; j < picList.size(); j++) {
                String imgtext = picList.get(j);
                resultList.add(imgtext);
            }
        }

        return resultList;
    }

    /**
     * Shows the consolidate button only for wstatus 1 (text1 in gray2) and 3 (text2 in green1);
     * any other value hides it. ChildPagerClick only switches between 1 and 3, so a hidden button
     * stays hidden.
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
     * 初始化选项的ui
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Each option in opt sets its row's icon, text and visibility. Rows for keys missing from
        // opt are left as the layout has them, and keys other than A to G, "t" and "f" are
        // skipped. The icon index follows the order of the image arrays.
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
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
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
     * Opens ErrorCorrectionActivity with the activity's unit, its correction data and the question
     * id.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * Opens WriteNoteActivity through the activity with request code 7, so the result arrives in
     * the activity's onActivityResult, not in this fragment.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, 7); //在activity里指定requestCode
    }

    /**
     * Only records the flag: setSubmitData gets no answer and 0 as wstatus. The icon is redrawn
     * separately by refreshFavoriteImg.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the active or plain favourite icon as a bitmap and tints it yellow1 or gray2. Loading
     * is asynchronous and tied to the application context, so the image appears after this method
     * returns.
     */
    private void refreshFavoriteImg(boolean isFavorite, final ImageView ivFavorite) {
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
     * 复习状态
     *
     * @param wstatus     0-未复习;1-已复习;2-陌生;3-已巩固
     * @param isFavorite
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // Records the new review status with no answer and the page's current favourite flag.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }


    /**
     * Toggles one key of a "multiple" question without grading it: the key is added to or removed
     * from the page's list and its icon is switched. The shared button then becomes "查看解析" with
     * nextType 2 when nothing is picked, or the confirm label with nextType 1 otherwise. Finally
     * the picks are written into activity.uiData for the current parent page, where
     * choose2complete and the idle handler read them.
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        List<String> multipleAnswerList = this.multipleAnswerListOfList.get(pagerIndex);
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }

        // Writes to the parent page at activity.curPagePos, so this relies on this fragment being
        // that page.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        // Keys are joined in click order: clicking C and then A stores "C,A"; choose2complete
        // sorts them later.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        // The joined keys go into uiList[pagerIndex] of the current parent page's JSON.
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());

        // uiData holds strings, so the edited object must be serialized and stored back, or the
        // change is lost.
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    /**
     * @param userSelectOpt
     * @param childViewHolder
     * @param cur_group_index
     * @param exerQuestionsBean
     * @param isFavorite
     */
    private void setAnswer(String userSelectOpt, final ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index
            , ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        // Grades one answer. "?" and a wrong answer both set status 2, store r=0 and relabel the
        // button with nextType 3. A correct answer must equal a.a exactly, so multiple picks
        // arrive sorted, as in "A,C"; it adds to the group's correct count, sets status 1, moves
        // on and stores r=1.
        if ("?".equals(userSelectOpt)) {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            this.saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);
            String data2 = activity.uiData.get(activity.curPagePos);
            JSONObject json2 = JsonUtil.toJSONObject(data2);
            JSONArray uiList2 = json2.getJSONArray("uiList");
            JSONObject childCurPagerDataJsonObj = uiList2.getJSONObject(curChildPagerPos);

            // nextDataType is worked out as in refreshParentBottomButton: the type of the next
            // parent page's first entry, or 0 on the last page.
            int nextDataType = 0;
            if (activity.curPagePos < activity.uiData.size() - 1) { //判断是否有下一个知识点
                String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObj = JsonUtil.toJSONObject(nextDataStr);
                if (jsonObj != null) {
                    nextDataType = jsonObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        } else if (userSelectOpt.equals(exerQuestionsBean.a.a)) {
            // The count goes up on every call that reaches this branch.
            activity.questionsData.get(cur_group_index).answerCorrectNum++; //答对数+1
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            // Within this fragment, the child pager moves on: with 5 pages, position 3 moves to 4,
            // while position 4 hands over to the parent pager.
            if (this.curChildPagerTotal - 1 > this.curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                int currentItem = activity.vpContent.getCurrentItem();
                int count = activity.vpContent.getAdapter().getCount();
                // On the parent pager's last item with activity.exerDynamicInfoBean set, the
                // activity's btnNextEvent handles the step and the button is relabelled; otherwise
                // the parent pager advances one page.
                if (activity.exerDynamicInfoBean != null && currentItem == count - 1) {
                    activity.btnNextEvent(this.curChildPagerPos);
                    String data2 = activity.uiData.get(activity.curPagePos);
                    JSONObject json2 = JsonUtil.toJSONObject(data2);
                    JSONArray uiList2 = json2.getJSONArray("uiList");
                    JSONObject childCurPagerDataJsonObj = uiList2.getJSONObject(curChildPagerPos);

                    int nextDataType = 0;
                    if (activity.curPagePos < activity.uiData.size() - 1) { //判断是否有下一个知识点
                        String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                        JSONObject jsonObj = JsonUtil.toJSONObject(nextDataStr);
                        if (jsonObj != null) {
                            nextDataType = jsonObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                        }
                    }
                    String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
                    activity.btnNext.setText(btnText);
                    activity.nextType = 3;
                } else {
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }
            }
            // The parse view is drawn last, on the page that was answered.
            this.saveAnswerAndShowParse(userSelectOpt, 1, childViewHolder, exerQuestionsBean, isFavorite);

        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            this.saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);
            String data2 = activity.uiData.get(activity.curPagePos);
            JSONObject json2 = JsonUtil.toJSONObject(data2);
            JSONArray uiList2 = json2.getJSONArray("uiList");
            JSONObject childCurPagerDataJsonObj = uiList2.getJSONObject(curChildPagerPos);

            int nextDataType = 0;
            if (activity.curPagePos < activity.uiData.size() - 1) { //判断是否有下一个知识点
                String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObj = JsonUtil.toJSONObject(nextDataStr);
                if (jsonObj != null) {
                    nextDataType = jsonObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        }
    }

    /**
     * Uses the same wording as the correct-answer line for the user's pick. "t" shows the text of
     * the option keyed "t", "f" and "?" show fixed words, and anything else has its commas shown
     * as "、", so "A,C" reads "A、C".
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            tvYourAnswer.setText("不会");
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * 保存答案和正确性。
     *
     * @param userSelectOpt
     * @param result            0=错误,1=正确
     * @param isFavorite
     */
    private void saveAnswerAndShowParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        // Repaints the page through showParse first, then stores {a: pick, r: result} through
        // setSubmitData with the current favourite flag and 0 as wstatus.
        this.showParse(userSelectOpt, result, childViewHolder, exerQuestionsBean);
        Map<String, Object> mapV = new HashMap<>();
        mapV.put("a", userSelectOpt);
        mapV.put("r", result);
        activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
    }

    /**
     * @param userSelectOpt     用户点击的选项键
     * @param result            0=错误,1=正确
     * @param childViewHolder   显示ui到的holder
     * @param exerQuestionsBean 题目对象
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder
            , ExerQuestionsBean exerQuestionsBean) {
        // Locks the page and shows the result. Every option row is disabled so further taps do
        // nothing, the parse and note areas appear, correct keys get the correct icon and, when
        // result is 0, the user's picks are marked. With a null question, only the answer text,
        // the locking and the areas are handled.
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean);
        //所有选项设为不可点击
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
                // Every key in the comma list gets the correct icon, so "A,C" marks both A and C.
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
                String a = exerQuestionsBean.a.a;
                switch (a) {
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

            // For a wrong multiple answer, the picks stored at curChildPagerPos are compared with
            // the key. Example: with key "A,C" and picks [A, B], A gets tAndf, B gets false, and C
            // keeps its correct icon.
            if (result == 0) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    List<String> multipleAnswerList = this.multipleAnswerListOfList.get(curChildPagerPos);
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        boolean isCorrect = false;
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }
                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource((isCorrect) ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource((isCorrect) ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource((isCorrect) ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource((isCorrect) ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource((isCorrect) ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource((isCorrect) ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource((isCorrect) ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource((isCorrect) ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource((isCorrect) ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                                break;
                        }
                    }
                } else {
                    // For a single answer, only the picked key is marked wrong; "?" matches no
                    // case, so only the correct key is shown.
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
     * 查看解析-选项
     */
    public void checkParse() {
        // Grades the current child page as if linear_answer_no had been tapped, passing "?" to
        // setAnswer together with the favourite flag the activity holds.
        ChildViewHolder curChildViewHolder = this.childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = this.listChildData.get(curChildPagerPos);
        JSONObject dataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = dataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = dataJsonObj.getIntValue("cur_question_index");
        String exerid = JsonUtil.getJsonData(dataJsonObj, "question.id");
        LogUtil.e(" exerid " + exerid);
        boolean isFavorite = activity.isFavorite(exerid);
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(dataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer("?", curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * Confirms the toggled picks of the current child page: it reads userAnswer from
     * activity.uiData, sorts the keys so that "C,A" becomes "A,C", and grades the result with
     * setAnswer.
     */
    public void choose2complete() {
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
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
        // userAnswer is cleared and stored before grading, so the idle handler does not grade this
        // page a second time when the user leaves it.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

        ChildViewHolder curChildViewHolder = this.childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = this.listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        // The favourite flag comes from the activity, as in checkParse.
        boolean isFavorite = activity.isFavorite(JsonUtil.getJsonData(questionDataJsonObj, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);

        setAnswer(sb.toString(), curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * Grades a "multiple" page the user left without confirming, given its parent and child
     * positions, using the same sorting as choose2complete. Unlike setAnswer, it never moves a
     * pager or changes the button.
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        String s = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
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
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());

        String userSelectOpt = sb.toString();
        ChildViewHolder curChildViewHolder = this.childViewHolderList.get(childPagerPos);
        String childPagerCurData = this.listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.isFavorite(JsonUtil.getJsonData(questionDataJsonObj, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // Sorted picks must equal a.a exactly: picks [C, A] give "A,C", which matches the key
        // "A,C".
        if (userSelectOpt.equals(exerQuestionsBean.a.a)) {
            activity.questionsData.get(cur_group_index).answerCorrectNum++; //答对数+1
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            this.saveAnswerAndShowParse(userSelectOpt, 1, curChildViewHolder, exerQuestionsBean, isFavorite);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            this.saveAnswerAndShowParse(userSelectOpt, 0, curChildViewHolder, exerQuestionsBean, isFavorite);
            // The picks are coloured again using the list for childPagerPos, because after a swipe
            // curChildPagerPos, which showParse reads, already names the newly entered page.
            String[] split2 = exerQuestionsBean.a.a.split(",");
            List<String> multipleAnswerList = this.multipleAnswerListOfList.get(childPagerPos);
            for (int i = 0; i < multipleAnswerList.size(); i++) {
                String userAnswers = multipleAnswerList.get(i);
                boolean isCorrect = false;
                for (int j = 0; j < split2.length; j++) {
                    if (userAnswers.equals(split2[j])) {
                        isCorrect = true;
                    }
                }
                switch (userAnswers) {
                    case "A":
                        curChildViewHolder.answerA.setImageResource((isCorrect) ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                        break;
                    case "B":
                        curChildViewHolder.answerB.setImageResource((isCorrect) ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        curChildViewHolder.answerC.setImageResource((isCorrect) ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        curChildViewHolder.answerD.setImageResource((isCorrect) ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        curChildViewHolder.answerE.setImageResource((isCorrect) ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        curChildViewHolder.answerF.setImageResource((isCorrect) ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        curChildViewHolder.answerG.setImageResource((isCorrect) ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        curChildViewHolder.answerTrue.setImageResource((isCorrect) ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                        break;
                    case "f":
                        curChildViewHolder.answerFalse.setImageResource((isCorrect) ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * Re-reads the dynamic sizes from the activity and applies them to the material texts and to
     * every built page; before any page exists it does nothing. The fields change as well, so
     * pages built later use the new sizes.
     */
    public void refreshFontSize() {
        if (activity != null && this.childViewHolderList.size() > 0) {
            sp30dynamic = activity.sp30dynamic;
            sp28dynamic = activity.sp28dynamic;

            for (int i = 0; i < this.tvMaterialContentList.size(); i++) {
                tvMaterialContentList.get(i).setTextSize(sp30dynamic);
            }

            for (int i = 0; i < this.childViewHolderList.size(); i++) {
                ChildViewHolder childViewHolder = this.childViewHolderList.get(i);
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

    /**
     * 启动分享
     */
    private void startShare() {
        // Without a share_question config, nothing happens. Otherwise it runs the openWidget
        // command with widget "share_page" and the options title, description, thumbUrl and
        // shareUrl.
        JSONObject share_question = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if (share_question != null) {
            String cmdType = "openWidget";
            String title = share_question.getString("title");
            JSONObject js = new JSONObject();
            JSONObject js2 = new JSONObject();
            js2.put("title", title);
            js2.put("description", share_question.getString("content"));
            js2.put("thumbUrl", share_question.getString("img"));
            // The URL is built by activity.spellShareUrl from the config URL and the question id
            // in the uiList field at curChildPagerPos, so the share names the page on screen.
            js2.put("shareUrl", activity.spellShareUrl(share_question.getString("url"),
                    JsonUtil.getJsonData(uiList.getJSONObject(curChildPagerPos), "data.question.id")));
            js.put("widget", "share_page");
            js.put("options", js2);
            Pdu.cmd.run(activity, cmdType, js.toJSONString());
        }
    }


    /**
     * View references for one child page, bound by genChildView. Each instance lives in
     * childViewHolderList at its page index.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;

        LinearLayout llTitleContainer;

        LinearLayout llQvContainer;
        TextView tvGroup; //组标题
        TextView tvLookVideo;//看视频
        TextView tvLookVideo2;//看视频2
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        View underline;
        TextView tvConsolidate; //巩固
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        FrameLayout flShare;
        ImageView ivFavorite;
        ImageView ivShare;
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
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;

        LinearLayout llParseAnswerBg; //解析、答案区域背景
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote; //写笔记
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;

        LinearLayout llShoppingLink;
        TextView tvShoppingText; //购物提示文字
        TextView tvShoppingButton; //购物按钮文字
        ScrollView scroll_view;
    }

    /**
     * A single click handler for all tappable views of one page, dispatched by view id. wstatus
     * and isFavorite are its own copies and are changed by the toggles, so later taps on the same
     * page see the new values.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int wstatus;
        private boolean isFavorite;
        private ChildViewHolder childViewHolder;
        private int pagerIndex;
        /**
         * The user's own note text, handed to the write-note screen.
         */
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean,
                               int cur_group_index, int cur_question_index, int pagerIndex, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;
            // Each page's handler adds that page's pick list, which keeps multipleAnswerListOfList
            // in page order.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // The flag is flipped first, then the icon is redrawn and the new value
                    // recorded.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video:
                    // Opens ExerVideoActivity with a new User_course_vod and q_v as the URL;
                    // tv_look_video2 does the same with a_v.
                    startActivity(new Intent(activity, ExerVideoActivity.class)
                            .putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.tv_look_video2:
                    startActivity(new Intent(activity, ExerVideoActivity.class)
                            .putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.a_v));
                    break;
                case R.id.fl_consolidate:
                    // Switches between 1 and 3. Other values stay as they are, and the button is
                    // hidden for them.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.fl_share:
                    startShare();
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_shopping_button:
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    // Runs the configured command with a JSON parameter made from unitKey, options
                    // and action; without cmd_click, nothing happens.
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
                    openWriteNoteActivity(exerQuestionsBean.id, this.noteContent);
                    break;

                case R.id.linear_answer_a:
                    // Rows A to G toggle a pick for "multiple" questions and grade at once
                    // otherwise. The index passed is the key's slot in the icon arrays.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, this.pagerIndex);
                    } else {
                        setAnswer("A", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, this.pagerIndex);
                    } else {
                        setAnswer("B", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, this.pagerIndex);
                    } else {
                        setAnswer("C", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, this.pagerIndex);
                    } else {
                        setAnswer("D", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, this.pagerIndex);
                    } else {
                        setAnswer("E", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, this.pagerIndex);
                    } else {
                        setAnswer("F", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, this.pagerIndex);
                    } else {
                        setAnswer("G", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                // The true, false and linear_answer_no rows always grade at once.
                case R.id.linear_answer_true:
                    setAnswer("t", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_no:
                    setAnswer("?", this.childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
            }
        }
    }

    /**
     * Lets the handle resize the material area with vertical drags. A touch that never moves
     * clickLimitValue raw pixels away from where it started is treated as a click.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;
        private boolean isClickState; //是否点击状态
        private int clickLimitValue;
        private View stackView;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float Y = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = Y;
                    dY = this.stackView.getY() - event.getRawY();
                    lastY = rawY; //第一次的值,防止刚进来就跳动
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = rawY - lastY; //移动的是多少，这次的减去上次的
                    // Once the movement reaches the limit, the gesture stays a drag until it ends.
                    // Example with limit 9: a 5 px move keeps the click, while a 12 px move starts
                    // resizing.
                    if (Math.abs(Y - downY) < this.clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        // Each move adds the step since the last event to the current height,
                        // clamped between 100 px and screenHeightPercent6. Example: 500 plus a 30
                        // px step gives 530; on a 2000 px screen, 1190 plus 30 gives 1200.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    lastY = rawY; //记录本次位置
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A cancelled gesture that never became a drag also counts as a click.
                    if (isClickState) {
                        this.stackView.performClick();
                    }
                    break;
                // Other actions return false; handled ones return true, so the handle keeps
                // receiving the rest of the gesture.
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * When an inline image in question, analysis or material text is tapped, opens
     * BigImagePreviewActivity with that image's URL.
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
     * Builds one TextView per tag. Entries whose type contains "qq" get white text on a themeA1
     * rounded fill with 60 px corners and padding; the others get gray1 text on tag_bg. The text
     * shown is btn.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {
        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            if (s.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                tv.setPadding(20, 10, 20, 10);
                int roundRadius = 60; // 圆角半径
                int fillColor = Style.themeA1;//内部填充颜色
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(fillColor);
                gd.setCornerRadius(roundRadius);
                tv.setBackground(gd);
            } else {
                tv.setTextColor(Style.gray1);
                tv.setBackgroundResource(R.drawable.tag_bg);
            }
            tv.setText(s.btn);
            return tv;
        }
    }

}
