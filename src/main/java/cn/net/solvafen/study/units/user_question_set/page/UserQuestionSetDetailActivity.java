/*
 * Builds a question-set detail screen with a colored header of progress figures, an optional
 * collapsible notice, a tabbed pager of exercise lists, and a bottom popup of actions for the
 * chosen exercise. initView styles the views and creates the popup once. doBusiness starts unit
 * construction, and onConstructUnitData then parses the unit JSON, fills the header, sets up the
 * pager and sums the progress figures on a background thread. A click in the exercise list stores
 * the exercise id in qvNo and writes it into doexerParam, and then opens the popup. The popup's
 * buttons read that shared state: doexercise runs the stored command, and reset_data goes through
 * a confirm dialog to postRestData.
 */
package cn.net.solvafen.study.units.user_question_set.page;

import android.animation.ArgbEvaluator;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.PopOptionsBtnBean;
import cn.net.solvafen.study.model.QVArrangeBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.adapter.PopOptionsAdapter;
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_course.model.CourseAreaBean;
import cn.net.solvafen.study.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.solvafen.study.widgets.ObservableScrollView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Activity that acts as the scroll listener for the header fade, the click listener for the
 * popup's option buttons, and the receiver of exercise-row clicks from the list fragment.
 */
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    /**
     * Created on the first data build only; later builds pass the new area list to setNewData
     * instead of replacing the adapter.
     */
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Read from data.pages.detail.confirm and handed unchanged to Confirm.open when the reset_data
     * option is tapped; confirmBtns is kept as a JSON string.
     */
    private String confirmTitle;
    private String confirmBtns;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    /**
     * Holds the option buttons from area_list.area_left.btn_list; its contents are cleared and
     * replaced on every data build.
     */
    private PopOptionsAdapter popOptionsAdapter;

    /**
     * Built once in initView; onExerListClick, onItemClick and showPopWin all assume it is already
     * non-null.
     */
    private PopupWindow popupWindow;
    private TextView tvPopTitle;


    private int screenHeight;
    private String doexerCmdType;
    /**
     * Id of the last exercise row clicked; postRestData sends it as qvid.
     */
    private String qvNo;
    /**
     * JSON string taken from btn_doexercise.cmd_click.param; every row click rewrites its
     * options.constructParam.qvid to the clicked id.
     */
    private String doexerParam;
    private String back_url;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String discussionGroupType;
    private String discussionGroupValue;
    private UserQuestionExerListFragment questionExerListFragment;
    private String btn3_cmdType;
    private String btn3_param;
    /**
     * These four totals are written by the background task in onConstructUnitData and read by its
     * main-thread subscriber.
     */
    private int allConsolidate;
    private int allDone;
    private int allWrong;
    private int allQuestiontotal;

    @Override
    public void initData(Bundle bundle) {
        // This one icon is reused as the notice arrow, rotated to point down or up.
        back_url = SkbApp.style.icon("back");
        // Used only to size the popup's button list.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any @BindView field is touched below.
        ButterKnife.bind(this, view);
        //设置整个页面的背景颜色
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        //设置课程名
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //设置课程时间
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
        //设置课程到期时间
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));
        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);
        //设置公告title
        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        //设置公告内容
        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        //设置课程数字的内容
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        //获取header高度
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener runs once: it is removed on the first layout pass, so headerHeight
                // is measured once and the scroll listener is attached once.
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除监听，避免多次回调

                //获取header高度
                headerHeight = flHeaderContainer.getHeight();
                // The scroll listener is attached only after measurement, so onScrollChanged works
                // from the real header height.
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });

        tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
        // 0xffffff has a zero alpha byte, so the bar title starts invisible and only shows once
        // onScrollChanged fades it in.
        tv_head_title.setTextColor(0xffffff);

        //设置笔记公告的箭头向下
        RequestOptions requestOptions = new RequestOptions();
        // A 270° turn makes the back arrow point down, the collapsed-notice state; the expand
        // branch of onClick uses 90° for up.
        requestOptions.transform(new RotateTransformation(this, 270f));
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(tint_drawable);
                    }
                });


        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);


        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The button list takes 15% of the screen height; for example, a 1920 px screen gives
        // (int) 288.0 = 288 px.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Rows are separated by 1 px gray4 dividers, with a 44 dp left inset.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Row taps arrive in onItemClick, which switches on the tapped bean's type.
        popOptionsAdapter.setOnItemClickListener(UserQuestionSetDetailActivity.this);
        popupWindow = new PopupWindow(viewPopExerOptions, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // With focus and outside touch enabled, a touch outside the popup or a back press
        // dismisses it instead of reaching the activity.
        popupWindow.setFocusable(true);

        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // showPopWin dims the whole window to alpha 0.5, and this listener undoes that on every
        // dismissal, whatever the cause.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // popWindow消失时，恢复透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeping up to five pages alive on each side stops the list fragments from being
        // destroyed on swipe, so the fragment references taken in onConstructUnitData keep
        // pointing at live pages.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // The unit JSON is delivered to onConstructUnitData; reload repeats that with LOCAL.
        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        //获取unit数据
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            // The buttons stay a raw JSON string because Confirm.open takes them in that form.
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        //获取详情头部数据
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        //获取课程list的数据
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        if (qsJsonObj != null) {
            //设置底部弹出按钮的内容
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            //获取开始刷题按钮的cmdType,params
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            // When btn_doexercise is absent, doexerCmdType and doexerParam keep their previous
            // values, and on the first build they stay null.
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }
        //解析头部自定义内容
        JSONObject areaInfoJosnObj = JsonUtil.toJSONObject(area_info);
        //头部背景颜色
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJosnObj, "color");
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        }
        // A non-empty color must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws. Without a color, the theme color is used for both the status bar and
        // the header.
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }
        //课程详情背景图片
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJosnObj, "background");
        // The image loads asynchronously, so the header shows its background color until the
        // bitmap arrives.
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(backgroundUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });
        //获取左边图片的cmdType,params
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click" + ".cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.param");
        //左边图片icon
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);
        //右边图片icon
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivTopRight);

        //设置到期时间(仅在后台数据有到期时间时显示)
        String expiry_text = JsonUtil.getJsonData(areaInfoJosnObj, "area_expiry.text");
        // The expiry line is shown only for server data whose rt.s is true and whose rt.d holds a
        // non-empty expiry. In every other case tvValidity keeps whatever visibility it already
        // had. The shown text is area_expiry.text followed directly by the expiry value.
        if (isServer) {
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
        //三个按钮
        String btn1_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn2" + ".label");
        String btn3_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3" + ".label");
        // Only the third label block has a command, which clicking ll_label_right runs; the first
        // two labels are display text.
        btn3_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click" + ".param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);

        //解析课程基本信息
        String jsonData = unit.constructParam;
        // The set's no comes from the activity's construct param. It keys the "p.question_set."
        // lookup, the progress list, the pager adapter and the share URL.
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");
        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        //设置课程名
        String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
        tvTitle.setText(name);
        tv_head_title.setText(name);
        //课程时间
        String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        //设置学习群分享
        String discussion_group = JsonUtil.getJsonData(questionSetDataJsonObj, "discussion_group");
        // An empty discussion_group hides the right header button, but only as INVISIBLE, so its
        // space in the header is kept.
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");

            String btn_right_icon = "";
            // Only "qq" and "weixin" pick an icon; any other type passes an empty string to
            // iconStr.
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_weixin");
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);
            String btn_right_label = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.type");
        } else {
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }

        //设置公告
        String notice = JsonUtil.getJsonData(questionSetDataJsonObj, "notice");
        // Without notice data the whole notice block is GONE; otherwise the title, the content and
        // an icon tinted gray2 are filled.
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);
            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail" + ".area_notice.icon");
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }

        //设置课程列表
        String qsAreaList = JsonUtil.getJsonData(questionSetDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        // Each CourseAreaBean becomes one pager tab, in array order.
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);

        //QuestionSG的tab项
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_exam_doexam");
        // Two config nodes go to the pager adapter as one JSON string, under the keys question_set
        // and exam_doexam.
        JSONObject areaJsonObject = new JSONObject();
        areaJsonObject.put("question_set", JsonUtil.toJSONObject(area_list));
        areaJsonObject.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, areaJsonObject.toJSONString(), "qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // The tabs are bound to the pager again on every build so they match the adapter's current
        // pages.
        stlLabel.setViewPager(vpContent);

        // The adapter may have no exercise-list fragment; row clicks only reach onExerListClick
        // when one exists and gets this listener.
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            questionExerListFragment.setExerListOnClickListener(this);
        }

        //设置课程数据
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList;
                if (!TextUtils.isEmpty(no)) {
                    qvArrangeList = CommonUtil.getQVArrangeList(no);
                } else {
                    qvArrangeList = new ArrayList<>();
                }
                // The totals are zeroed before summing so that a rebuild from reload does not add
                // to the figures of the previous build.
                allConsolidate = 0;
                allDone = 0;
                allWrong = 0;
                allQuestiontotal = 0;
                for (int i = 0; i < qvArrangeList.size(); i++) {
                    QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                    allConsolidate = allConsolidate + qvArrangeBean.consolidate;
                    allDone = allDone + qvArrangeBean.done;
                    allWrong = allWrong + qvArrangeBean.wrong;
                    allQuestiontotal = allQuestiontotal + qvArrangeBean.questiontotal;
                }
                subscriber.onNext(qvArrangeList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {

                        // Adding 0.5 before the int cast rounds half up: 7 done of 30 gives 23.33
                        // + 0.5 = 23.83, shown as 23, and 1 of 8 gives 12.5 + 0.5 = 13. An empty
                        // list gives 0.0 / 0, which is NaN, and the cast turns it into 0.
                        double doneProgress = allDone * 100.0 / allQuestiontotal + 0.5;
                        // The header then reads, for example, "23" "%", "7" "/30", and consolidate
                        // over wrong as "2" "/5".
                        tvLabelLeft1.setText("" + (int) doneProgress);
                        tvLabelLeft1Sub.setText("%");
                        tvLabelMiddle1.setText("" + allDone);
                        tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                        tvLabelRight1.setText("" + allConsolidate);
                        tvLabelRight1Sub.setText("/" + allWrong);
                    }
                });

        // Runs after the page is filled; the pending-command step is repeated after reload and
        // after every parsed reset response.
        passivecmd();

    }

    @Override
    public void reload(String options) {
        // Rebuilds the page from LOCAL data, then asks each existing list fragment to reload its
        // rows.
        constructUnitData(LOCAL);
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
        if (pagerAdapter.getQuestionExamListFragment() != null) {
            pagerAdapter.getQuestionExamListFragment().refreshList();
        }
        passivecmd();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice, R.id.ll_label_right, R.id.ll_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                // Runs the command stored from btn_left.cmd_click; it stays null until the first
                // data build.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);

                break;
            case R.id.ll_head_right:
                // Only a qq group has a join action; for weixin the button shows but clicking it
                // does nothing.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // Toggles the notice: the underline is visible exactly when the content is hidden,
                // and the arrow is reloaded rotated down (270°) or up (90°) to match.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    //设置笔记公告的箭头向下
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 270f));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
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
                    //设置笔记公告的箭头向上
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 90f));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);
                                }
                            });
                }
                break;
            case R.id.ll_label_right:
                // Runs area_process.btn3's command with its param, both read as strings in
                // onConstructUnitData.
                Pdu.cmd.run(this, btn3_cmdType, btn3_param);
                break;
            case R.id.ll_top_right:
                // Without a share_questionset config the click is ignored.
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_questionset != null) {
                    String title = share_questionset.getString("title");
                    // The configured title's "[title]" placeholder is replaced with the set name
                    // shown in tvTitle.
                    title = title.replace("[title]", tvTitle.getText().toString());
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    String cmdType = "openWidget";
                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", share_questionset.getString("content"));
                    js2.put("thumbUrl", share_questionset.getString("img"));
                    // The share URL is built from the configured url and the set's no; the whole
                    // payload is passed to the "share_page" widget through an openWidget command.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_questionset.getString("url"), no));
                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);
                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
            default:
                break;
        }
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The group key is appended to a fixed URI. startActivity throws when no installed app
        // handles that URI, so that case is caught, shown as an alert, and returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key only runs the left-button command, and the activity
        // closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Blends two ARGB colors channel by channel, alpha included, for the header fade.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Set once by the global-layout listener in initView.
     */
    private int headerHeight;


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int bgColor;
        int imgColor;
        int underlineColor;
        int titleColor;
        // y ≤ 0 keeps the bar transparent with white icons, and y past the header shows the final
        // colors. Because any y > 0 falls into the second branch when headerHeight is 0, the blend
        // branch never divides by zero.
        if (y <= 0) {
            bgColor = 0xffffff;
            imgColor = Style.white1;
            underlineColor = 0xffffff;
            titleColor = 0xffffff;
        } else if (y > headerHeight) {
            bgColor = Style.white1;
            imgColor = Style.gray2;
            underlineColor = Style.gray4;
            titleColor = Style.gray2;
        } else {
            // The fraction is y / headerHeight. With a 400 px header and y = 100, every color
            // lands a quarter of the way from its start to its end, so the background is a quarter
            // of the way from transparent toward white1.
            bgColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xffffff, Style.white1);
            imgColor = (int) evaluator.evaluate(y * 1f / headerHeight, Style.white1, Style.gray2);
            underlineColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xffffff, Style.gray4);
            titleColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xffffff, Style.gray2);
        }

        rlHeadTop.setBackgroundColor(bgColor);
        // The existing drawable is re-tinted in place, so nothing happens until the icon has
        // loaded.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, imgColor);
            ivHeadLeft.setImageDrawable(tint_drawable);
        }
        title_bar_underline.setBackgroundColor(underlineColor);
        tv_head_title.setTextColor(titleColor);
    }

    @Override
    public void onExerListClick(String id, String title) {
        // The id is kept for a possible reset, and the title labels the popup.
        qvNo = id;
        tvPopTitle.setText(title);
        // showPopWin toggles, so a second row click while the popup is open closes it, though the
        // id and param below are still updated.
        showPopWin();
        // The id is written into doexerParam so that the doexercise option starts the clicked
        // exercise; a null doexerParam depends on updateNode's handling.
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    public void reset_data(Activity activity) {
        // The argument must be this activity type or the cast throws; the reset runs on that
        // instance, which need not be this one.
        UserQuestionSetDetailActivity mActivity = (UserQuestionSetDetailActivity) activity;
        mActivity.postRestData();
    }

    private void postRestData() {
        // The popup is closed first, so the loading indicator and the result alert show over the
        // page itself.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        loading.start();
        // The request posts {"qvid": qvNo} to this unit's reset_data endpoint; loading.finish is
        // called on both the success and the error path.
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    // The server message is shown whatever the outcome, but only a true rt.s
                    // refreshes the exercise list.
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s && questionExerListFragment != null) {

                        questionExerListFragment.refreshList();

                    }
                    passivecmd();
                } else {
                    // An unparseable response shows a fixed server-busy alert and skips
                    // passivecmd.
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

    @Override
    public void onItemClick(int position) {
        // Types other than doexercise and reset_data are ignored.
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                // The popup closes only after the command starts, so dismissal restores the window
                // alpha.
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                // The popup stays open behind the confirm dialog; postRestData closes it if the
                // reset goes ahead.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    private void showPopWin() {
        // Calling this while the popup is showing acts as a close.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //从底部往上弹出(第一个参数是页面根布局)
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //延迟后调暗背景
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The 300 ms delay lets the popup open first. The check means a popup
                            // closed within the delay does not leave the window dimmed, because
                            // its dismiss listener has already reset the alpha.
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.5f;
                                getWindow().setAttributes(params);
                            }
                        }
                    });
        }
    }
}
