/*
 * Builds a course detail screen with a colored header, tag buttons, an expandable notice and a tab
 * pager of course areas, and routes taps to configured commands. initData computes font sizes and
 * screen height, and initView styles the views and builds the tag click handler and the exercise
 * options popup. onConstructUnitData then reads the unit JSON and the stored course record to fill
 * every view and to save the commands and parameters that later clicks run. Tapping an exercise in
 * the exercise list fragment records its id and opens the bottom popup, whose buttons either run
 * the do-exercise command or confirm and post a reset request. reload and a successful reset
 * refresh the list fragments held by the pager adapter.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.IntroBean;
import cn.net.solvafen.study.model.PopOptionsBtnBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.adapter.PopOptionsAdapter;
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_course.adapter.UserCourseSGPagerAdapter;
import cn.net.solvafen.study.units.user_course.model.CourseAreaBean;
import cn.net.solvafen.study.units.user_course.model.CourseBtnBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for both the popup's option list and the exercise list fragment, so
 * both paths end in this activity's stored commands.
 */
public class UserCourseDetailActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, UserCourseExerListFragment.ExerListOnClickListener {
    /**
     * Root layout; it is the anchor the popup is shown against in showPopWin.
     */
    @BindView(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    /**
     * Label of the discussion group button, filled from btn_right.label.
     */
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**
     * Shows the back icon rotated 270 degrees while the notice is collapsed and 90 degrees while
     * it is expanded.
     */
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    /**
     * Visible only while the notice content is hidden; the notice click toggles the two in
     * opposite directions.
     */
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    /**
     * Gets the header color from area_info, the same color given to the status bar.
     */
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    /**
     * Gets the downloaded area_info background image as its background drawable.
     */
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    /**
     * Tab strip bound to vpContent; hidden when there are fewer than two areas.
     */
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Stays hidden unless a server response carries a non-empty expiry value.
     */
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Created on the first data pass and reused after that through setNewData; reload and
     * onConstructUnitData also ask it for its list fragments.
     */
    private UserCourseSGPagerAdapter pagerAdapter;

    //动态设置sp
    private int sp20, sp22, sp24, sp28, sp36;
    /**
     * Back icon reference, loaded rotated as the notice arrow rather than as a back button.
     */
    private String back_url;
    /**
     * Replaced on every onConstructUnitData; the tag click listener reads items from whichever
     * adapter is current.
     */
    private MyTagAdapter tagAdapter;
    /**
     * Selects the qq or weixin icon for the right header button, and only the value "qq" makes
     * that button do anything on tap.
     */
    private String discussionGroupType;
    /**
     * Key appended to the join-group URI in joinQQGroup.
     */
    private String discussionGroupValue;
    /**
     * Parameter of the cache button command; rewritten with the current course number each time
     * the button is tapped.
     */
    private String cacheCmdParam;
    private String cacheCmdType;
    //设置popupwindow
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Screen height read in initData; the popup list takes 15 percent of it.
     */
    private int screenHeight;
    /**
     * Built once in initView; showPopWin opens or closes it, and its dismiss listener restores the
     * window alpha.
     */
    private PopupWindow popupWindow;

    /**
     * Exercise list fragment taken from the pager adapter; this activity registers itself on it
     * and refreshes it after reload or a successful reset.
     */
    private UserCourseExerListFragment courseExerListFragment;
    /**
     * Command type of the do-exercise button, read from question_set and run by the popup's
     * doexercise option.
     */
    private String doexerCmdType;
    /**
     * Id of the last exercise tapped, sent as qvid by the reset request.
     */
    private String qvNo;
    /**
     * Do-exercise parameter JSON whose options.constructParam.qvid is overwritten on every
     * exercise tap, so it always targets the last tapped exercise.
     */
    private String doexerParam;
    /**
     * Popup title, set to the tapped exercise's title before the popup opens.
     */
    private TextView tvPopTitle;
    private String cache_label;
    private String cache_icon;
    /**
     * Title and button JSON array of the reset confirmation dialog, both read from
     * question_set.confirm.
     */
    private String confirmTitle;
    private String confirmBtns;
    /**
     * Command of the left header button; the back key runs the same command.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Converts design sizes through the app style with false as the second argument; initView
        // sets text sizes from these fields, so this must run first.
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");

        // Kept so initView can size the popup list relative to the screen.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the annotated fields to the given view; every styling call below needs them bound
        // first.
        ButterKnife.bind(this, view);
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);
        // Dims the validity line to 30 percent opacity against the header.
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);

        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);
        tvCache.setTextColor(Style.white1);
        tvCache.setTextSize(sp20);

        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);

        // The arrow starts at 270 degrees, the same rotation the notice click uses for the
        // collapsed state.
        RequestOptions requestOptions = new RequestOptions();
        RotateTransformation transformation = new RotateTransformation(this, 270F);
        requestOptions.transform(transformation);
        // Glide loads with the application context and delivers the bitmap asynchronously, so the
        // arrow stays empty until the load finishes.
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivNoticeArrow.setImageDrawable(tint_drawable);
            }
        });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // The tab text color switches from gray1 to themeA1 when a tab is selected, matching the
        // indicator color.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes into the current tagAdapter, which onConstructUnitData
                // rebuilds with the same list it gives the layout.
                CourseBtnBean courseDetailTagBean = tagAdapter.getItem(position);
                String type = courseDetailTagBean.type;
                Map<String, Object> objectMap;
                String cmdType = "openUnit";
                // Only webview tags do anything; a tag of any other type is ignored here.
                switch (type) {
                    case "webview":
                        // Builds {"constructParam":{"wv":{"url":<tag content>,"model":"url"}}} for
                        // the web view unit.
                        objectMap = new HashMap<>();
                        objectMap.put("url", courseDetailTagBean.content);
                        objectMap.put("model", "url");
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("wv", new JSONObject(objectMap));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("constructParam", jsonObject2);

                        // Wraps the JSON for the user_webview unit and opens it through the
                        // openUnit command.
                        String param = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                        Pdu.cmd.run(UserCourseDetailActivity.this, cmdType, param);
                        break;
                }
                return false;
            }
        });

        // The popup view is inflated a single time; later data passes only refill its adapter.
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The button list height is a fixed share of the screen, e.g. a 2000 px tall screen gives
        // 300 px.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));

        // One-pixel gray4 divider between buttons, inset 44 dp from the left.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);

        // On the first initView the adapter is null, so it is created and attached here.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Routes option taps to onItemClick in this activity.
        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow = new PopupWindow(viewPopExerOptions, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // closes the popup and fires onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 dimming that showPopWin applies after opening, however the popup was
        // closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置窗口的背景色
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one attached, so area fragments are
        // not torn down while the user swipes.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts the base class step that produces the unit data handed to onConstructUnitData.
        constructUnitData();
    }

    /**
     * Fills the screen from the unit JSON, the optional server response and the course record
     * stored under the course number. Data first flows into the popup and saved commands, then the
     * header, tags, notice and finally the pager; the exercise fragment listener is registered
     * last because the fragment comes from the pager adapter.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // area_info drives the header color, background, top bar buttons, cache button and expiry
        // label.
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");

        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list.question_set");
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        if (qsJsonObj != null) {
            // Replaces the popup options with the area_left button list.
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);

            // Stores the confirmation title and buttons that the reset_data option later shows.
            JSONObject confirmJsonObj = qsJsonObj.getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();

            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            // Without a btn_doexercise node the previous do-exercise command and parameter stay as
            // they were.
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");

                JSONObject param = cmd_click.getJSONObject("param");
                // When the command has no param object, doexerParam keeps its previous value.
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }

        JSONObject areaInfoJsonObj = JsonUtil.toJSONObject(area_info);
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJsonObj, "color");
        defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        // Color.parseColor throws on a string it cannot read; the catch logs it and leaves the
        // earlier colors, and if the status bar call fails the header is not colored either.
        try {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }

        String backgroundUrl = JsonUtil.getJsonData(areaInfoJsonObj, "background");
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        // The background image arrives asynchronously and then replaces the header container
        // background.
        Glide.with(SkbApp.getmContext()).asBitmap().load(backgroundUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                llHeaderContainer.setBackground(drawable);
            }
        });

        // Saved for the left header button click and for the back key.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.param");

        String btn_left_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        // The share icon comes from the page top bar rather than area_info.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivShare);

        // The label is shown in front of the server value, e.g. label "Valid until " and expiry
        // "X" give "Valid until X".
        String expiry_text = JsonUtil.getJsonData(areaInfoJsonObj, "area_expiry.text");
        if (isServer) {
            // The expiry line is shown only when isServer is true, rt.s is true and rt.d carries a
            // non-empty expiry.
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text + expiry);
                    }
                }
            }
        }

        // The course number from the unit's construct parameters selects the stored record, e.g.
        // no "42" reads key "p.course.42".
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        String courseData = Pdu.dp.get("p.course" + "." + no);

        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
        tvTitle.setText(name);

        String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        String discussion_group = JsonUtil.getJsonData(courseDataJsonObj, "discussion_group");
        // The right header button appears only when the course record has a discussion group.
        if (!TextUtils.isEmpty(discussion_group)) {
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);

            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");

            String btn_right_icon = "";
            // Only qq and weixin have icons; any other type passes an empty string to iconStr.
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_weixin");
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);

            String btn_right_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);

            llHeadRight.setVisibility(View.VISIBLE);
        } else {
            llHeadRight.setVisibility(View.GONE);
        }

        // Label, icon and command of the cache button; the command is run from onClick.
        cache_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.label");
        tvCache.setText(cache_label);
        cache_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.icon");
        cache_icon = SkbApp.style.iconStr(cache_icon);
        CommonUtil.bindImgWithColor(cache_icon, Style.white1, ivCache);
        cacheCmdParam = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.param");
        cacheCmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.cmdType");

        String btns_list = JsonUtil.getJsonData(courseDataJsonObj, "btns_list");
        // Tag buttons come from the course record's btns_list.
        List<CourseBtnBean> courseDetailTagBeanList = JsonUtil.toJSONArray(btns_list).toJavaList(CourseBtnBean.class);

        // When area_info has a course introduction button, it is appended as the last tag.
        String introduceinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info.btn_course_introduce");
        if (!TextUtils.isEmpty(introduceinfo)) {
            JSONObject introducedata = JsonUtil.toJSONObject(introduceinfo);
            CourseBtnBean addtag = new CourseBtnBean();
            addtag.label = introducedata.getString("label");
            addtag.type = introducedata.getString("type");
            addtag.icon = introducedata.getString("icon");
            addtag.content = introducedata.getString("content");
            courseDetailTagBeanList.add(addtag);
        }

        // A new adapter is set each time so the tags match this data pass.
        tagAdapter = new MyTagAdapter(courseDetailTagBeanList);
        tagFlowLayout.setAdapter(tagAdapter);

        String notice = JsonUtil.getJsonData(courseDataJsonObj, "notice");
        // The notice block is shown and filled only when the course record has a notice.
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);

            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);

            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }

        String qsAreaList = JsonUtil.getJsonData(courseDataJsonObj, "area_list");
        LogUtil.e("详情tab："+qsAreaList);
        // Each entry of the course record's area_list becomes one tab.
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);

        // When an intro array exists, the first entry's web content becomes an extra webview tab
        // appended after the areas.
        JSONArray introJsonArr = courseDataJsonObj.getJSONArray("intro");
        if(introJsonArr !=null){
            List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
            IntroBean.WvBean wv = introBeanList.get(0).getWv();

            CourseAreaBean courseAreaBean = new CourseAreaBean();
            courseAreaBean.wv = wv;
            courseAreaBean.title = "介绍";
            courseAreaBean.type = "webview";
            courseAreaBeanList.add(courseAreaBean);
        }

        // A single page needs no tabs, e.g. one area with no intro hides the strip while one area
        // plus intro gives two tabs and shows it.
        if(courseAreaBeanList.size()<=1){
            stlLabel.setVisibility(View.GONE);
        }else{
            stlLabel.setVisibility(View.VISIBLE);
        }

        // On the first pass the adapter gets the unit key, course number and area_list JSON; later
        // passes only swap the area list.
        if (pagerAdapter == null) {
            String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, area_list, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Rebinding after each pass makes the tab strip pick up the current page titles.
        stlLabel.setViewPager(vpContent);

        // The fragment can be absent, so the listener is set only when the adapter returns one.
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }

        // Runs the base class passive command step once the screen is filled, as reload and the
        // reset response also do.
        passivecmd();
    }

    @Override
    public void reload(String options) {
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment != null) {
                courseLiveListFragment.refreshList();
            }

            UserCourseVodListFragment courseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment != null) {
                courseVodListFragment.refreshList();
            }
        }

        if (courseExerListFragment != null) {
            courseExerListFragment.refreshList();
        }

        passivecmd();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_cache, R.id.ll_share, R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                // Runs the same command as the back key.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only a qq group is joined; other group types do nothing on tap.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;

            case R.id.ll_notice:
                // Collapses when the content is shown, otherwise expands; the arrow is reloaded at
                // 270 or 90 degrees to match the new state.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    RequestOptions requestOptions = new RequestOptions();
                    RotateTransformation transformation = new RotateTransformation(this, 270F);
                    requestOptions.transform(transformation);
                    Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    RotateTransformation transformation = new RotateTransformation(this, 90F);
                    requestOptions.transform(transformation);
                    Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                }
                break;

            case R.id.ll_cache:
                // The course number is read again from the construct parameters so the command
                // targets this course.
                String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                // Writes the number into options.constructParam.no and stores the result back,
                // e.g. no "42" sets that node to "42".
                cacheCmdParam = Pdu.dp.updateNode(cacheCmdParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, cacheCmdType, cacheCmdParam);
                break;
            case R.id.ll_share:
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                // Nothing happens when no share configuration is stored.
                if (share_course != null) {
                    String no1 = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

                    String cmdType = "openWidget";

                    String content = share_course.getString("content");
                    // Each "[title]" in the template becomes the shown course title, e.g. "Learn
                    // [title]" with title "Algebra" gives "Learn Algebra".
                    content = content.replace("[title]", tvTitle.getText().toString());

                    JSONObject js2 = new JSONObject();
                    js2.put("title", share_course.getString("title"));
                    js2.put("description", content);
                    js2.put("thumbUrl", share_course.getString("img"));
                    // The share link is built from the configured URL and the course number.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no1));

                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);

                    // Opens the share_page widget with the title, description, thumbnail and link.
                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
        }
    }

    /**
     * Tries to open the group through an app that handles the URI built from the key; returns true
     * when the activity starts and false after showing an alert.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the URI, which lands in the
            // catch.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);

        // Toggles the popup, so a tap while it is already open closes it.
        showPopWin();

        // The qvid is written after the popup opens, which is still before any option can be
        // tapped.
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the left header command; super is not called, so
        // the screen closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * 适配器adapter item点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The position indexes the popup adapter that onConstructUnitData filled from area_left.
        PopOptionsBtnBean btnBean = popOptionsAdapter.getItem(position);
        switch (btnBean.type) {
            case "doexercise":
                // Runs the do-exercise command with the qvid from the last exercise tap, then
                // closes the popup.
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                // Opens the confirmation; the reset request is sent only through reset_data once
                // confirmed.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    /*对弹出框确认按钮给事件

    */
    public void reset_data(Activity activity) {
        // Casts the given activity to this type and starts the reset request on it.
        UserCourseDetailActivity mActivity = (UserCourseDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * Closes the popup and posts the reset request for the last tapped exercise, with the loading
     * indicator shown until a response or error arrives.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);

        // Both callbacks below call loading.finish, so the indicator never stays up after a reply.
        loading.start();
        // Sends {"qvid":<last tapped id>} to the unit's reset_data API.
        Api api = new Api(this.unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");

                    // The server message is shown whether the reset succeeded or not.
                    String msg = rt.getJSONObject("d").getString("msg");

                    boolean s = rt.getBooleanValue("s");

                    Alert.open(msg);

                    // Only a successful reset refreshes the exercise list.
                    if (s) {
                        if (courseExerListFragment != null) {
                            courseExerListFragment.refreshList();
                        }
                    }
                    // The passive command step runs after every parsed response, successful or
                    // not.
                    passivecmd();
                } else {
                    // A response that does not parse as JSON gets the busy message instead.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this);
        api.request();

    }


    private void showPopWin() {
        // Closes the popup when open; otherwise opens it at the bottom and dims the window a
        // moment later.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //设置popupwindow 显示在最下面
            popupWindow.showAtLocation(activityUserCourseDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The timer runs off the main thread and delivers on the main thread, since window
            // attributes must be changed there.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long integer) {
                            // If the popup was closed within the 300 ms, the window is left
                            // undimmed instead of being darkened after onDismiss restored it.
                            if (popupWindow.isShowing()) {
                                //设置窗口的背景色
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.5f;
                                getWindow().setAttributes(params);
                            }

                        }
                    });

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing an open popup here keeps its window from staying attached to the destroyed
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds one white, rounded tag view per course button, with its label and optional icon.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {
        public MyTagAdapter(List<CourseBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean courseDetailTagBean) {
            View view = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);
            // Tints the layout's own background drawable white instead of replacing it.
            Drawable tint_drawable = DrawableUtil.tintDrawable(view.getBackground(), Style.white1);
            view.setBackground(tint_drawable);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvText = view.findViewById(R.id.tv_text);
            tvText.setTextColor(Style.white1);
            tvText.setTextSize(SkbApp.style.fontsize(24, false));

            tvText.setText(courseDetailTagBean.label);
            // Tags without an icon hide the image view so the label stands alone.
            if (TextUtils.isEmpty(courseDetailTagBean.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);

                String iconUrl = SkbApp.style.iconStr(courseDetailTagBean.icon);
                CommonUtil.bindImgWithColor(iconUrl, Style.white1, ivIcon);
            }
            return view;
        }
    }
}
