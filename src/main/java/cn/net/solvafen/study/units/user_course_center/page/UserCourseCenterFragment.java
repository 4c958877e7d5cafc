/*
 * Builds a course-center page: an advertising banner, a top bar, a count of courses the user
 * holds, and a course list that can be filtered by type and grade. When onConstructUnitData gets
 * server data, it reads the page config, shows the banner, and builds a CourseBean list in the
 * background from p.course_order, filtered by the current subject and tagged with a status. It
 * then calls setLiveStatus, which asks the server which courses are live. After that reply it
 * hands checkTypes' filtered view of courseBeanList to the adapter. The dropdowns and
 * pull-to-refresh change courseType and grade or refetch live info, and each path ends in the same
 * filter.
 */
package cn.net.solvafen.study.units.user_course_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.ADBannerBean;
import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.model.LiveCourseBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.base.BaseMainFragment;
import cn.net.solvafen.study.units.user_course_center.adapter.UserCourseCenterAdapter;
import cn.net.solvafen.study.units.user_course_center.dialog.ChoosePop;
import cn.net.solvafen.study.units.user_course_center.model.CourseCategoryBean;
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
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户课程中心首页
 */
public class UserCourseCenterFragment extends BaseMainFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used when printing the live-info response.
     */
    public static String TAG = "xy";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    @BindView(R.id.lineVer)
    View lineVer;
    @BindView(R.id.tv_year_choose)
    TextView tv_year_choose;
    @BindView(R.id.tv_course_choose)
    TextView tv_course_choose;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    /**
     * Command type and parameter run when a list item is clicked; both are read from
     * area_list.cmd_listclick, and the item click listener rewrites the parameter.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * Icon and command of the top bar's left button, taken from the main page's topbar config on
     * each server construct.
     */
    private String btnLeftIcon;
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Course numbers that the live-info request reports as live. The field stays null until the
     * first successful response, and it is passed as-is to MyCourseActivity.
     */
    private String liveArr[];//直播
    private View emptyView;
    private UserCourseCenterAdapter adapter;
    /**
     * courseBeanList is the full subject-filtered list read by setLiveStatus and checkTypes.
     * tempCourseBeanList is rebuilt on a background thread and then assigned to it.
     */
    private List<CourseBean> courseBeanList;
    private List<CourseBean> tempCourseBeanList;
    /**
     * Raw JSON of data.pages.mycourse, passed to MyCourseActivity as an extra.
     */
    private String mycourse;
    boolean isFirst = true;
    /**
     * Dropdown entries for course type, loaded in initView from p.course_types.
     */
    List<CourseCategoryBean> courseList;
    private String particArr[];
    /**
     * Value of "type" in the unit's constructParam. When it equals "my", the next live-info reply
     * opens MyCourseActivity once and then clears this field to an empty string.
     */
    private String type;
    private String topbarTitle;
    /**
     * Display width in pixels, captured in onCreateView so initView can size the banner before any
     * data arrives.
     */
    private int screenWidth;
    List<CourseCategoryBean> gradeList;
    /**
     * Selected grade and course-type ids. Empty or "0" turns that filter off in checkTypes.
     */
    String grade;
    String courseType;
    /**
     * User qualifications, read on the background thread while courses are built and consulted by
     * checkQualification for "product" entries.
     */
    JSONObject qualification;
    List<LiveCourseBean> list_live;
    /**
     * Only when this equals 1 does the main-thread subscriber clear the emitted list before
     * showing it.
     */
    int clearOnLoad = 0;
    private View view;


    /**
     * Inflates the layout, binds the ButterKnife views and records the screen width. View setup
     * waits for onActivityCreated, because it uses activity-level data.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Sets up views before any data is requested, so the lists, adapter and listeners exist by the
     * time onConstructUnitData runs. It then reads "type" from the unit's constructParam and asks
     * the base class to construct unit data.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        String json = activity.baseUnit.constructParam;
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "type");
        constructUnitData();
    }

    /**
     * Each time the fragment becomes visible again, type is reread and data is rebuilt. initTypes
     * also restores the type and grade selection from constructParam, replacing any choice made in
     * the dropdowns while the fragment was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String json = activity.baseUnit.constructParam;
            type = JsonUtil.getJsonData(JsonUtil.toJSONObject(json), "type");
            constructUnitData();
            initTypes();
        }
    }

    /**
     * Applies the preselected filters in constructParam. For example,
     * {"types":{"txt":"A","no":"3"}} shows "A" on the course dropdown and sets courseType to "3".
     * A missing "types" or "grade" object leaves that filter as it was.
     */
    public void initTypes() {
        Log.e("ok", "constructParam = " + baseUnit.constructParam);
        if (!TextUtils.isEmpty(baseUnit.constructParam)) {
            JSONObject obj = JsonUtil.toJSONObject(baseUnit.constructParam);

            if (obj != null) {
                JSONObject typeObj = obj.getJSONObject("types");
                JSONObject gradeObj = obj.getJSONObject("grade");
                if (typeObj != null) {
                    tv_course_choose.setText(typeObj.getString("txt"));
                    courseType = typeObj.getString("no");
                }
                if (gradeObj != null) {
                    tv_year_choose.setText(gradeObj.getString("txt"));
                    grade = gradeObj.getString("no");
                }
            }
        }
    }

    /**
     * getWidth on the default display gives the width in pixels, which later becomes the banner's
     * width basis.
     */
    private void initData() {
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Loads the dropdown data, applies the preselected filters, styles the static views, and wires
     * the listeners, adapter and banner height. It creates the three lists, which later steps
     * assume are non-null.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        // Both dropdown sources come from Pdu.dp and are turned into CourseCategoryBean lists. If
        // either stays null or empty, its dropdown does nothing when tapped.
        courseList = Pdu.dp.getJsonArray("p.course_types").toJavaList(CourseCategoryBean.class);
        gradeList = Pdu.dp.getJsonArray("p.course_grade").toJavaList(CourseCategoryBean.class);
        //从头部传来的参数中设置显示选择
        initTypes();

        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live = new ArrayList<>();

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));
        tvSubtitle.setTextColor(Style.gray2);

        llCourseArea.setBackgroundColor(Style.white1);
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);
        underline.setBackgroundColor(Style.gray4);
        line2.setBackgroundColor(Style.gray4);
        lineVer.setBackgroundColor(Style.gray4);

        // Picking a course type stores its id and rebuilds the unit data, so the list is filtered
        // again with the new courseType.
        tv_course_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup only opens when there are entries, and it drops down below line2. The
                // first argument is 1 here and 2 for the grade popup.
                if (courseList != null && courseList.size() != 0)
                    new ChoosePop(1, getActivity(), courseList, new ChoosePop.GradeClcik() {
                        @Override
                        public void onGradeClick(CourseCategoryBean data) {
                            tv_course_choose.setText(data.name);
                            courseType = data.id;
                            constructUnitData();
                        }
                    }).showAsDropDown(line2);
            }
        });

        tv_year_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeList != null && gradeList.size() != 0)
                    new ChoosePop(2, getActivity(), gradeList, new ChoosePop.GradeClcik() {
                        @Override
                        public void onGradeClick(CourseCategoryBean data) {
                            tv_year_choose.setText(data.name);
                            // Like the course-type picker, a grade choice updates the label and
                            // grade, then rebuilds.
                            grade = data.id;
                            constructUnitData();

                        }
                    }).showAsDropDown(line2);
            }
        });
        ervCourse.setBackgroundColor(Style.gray5);

        // The "back" icon is turned 180 degrees and tinted gray2 so it serves as the
        // right-pointing arrow on the course summary row.
        String back_url = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(activity, 180));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        });

        // Vertical scrolling is disabled for the list, so scroll gestures go to the enclosing
        // page.
        ervCourse.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        srl.setColorSchemeColors(Style.themeA1);
        srl.setOnRefreshListener(this);

        // Puts a 12dp gap between items. dp2px converts it to pixels for this display.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12)));
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);
        ervCourse.setAdapter(adapter);

        // Writes the clicked course's number into options.constructParam.no of the stored click
        // parameter, then runs the click command. Because the field is reassigned, each click
        // overwrites the previous number.
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseBean item = adapter.getPositionData(position);
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);
            }
        });

        // Sets the banner height before any banner data loads, so the space matches the configured
        // aspect ratio.
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            // The height keeps the configured aspect ratio at full screen width. For example,
            // config 750x300 gives a ratio of 2.5, and on a 1080px screen that makes the banner
            // 432px tall.
            float ratio = width * 1.0f / height;
            float bannerHeight = (float) (screenWidth / ratio);
            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            homebanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Filters the course banners to the user's subject group on an io thread, then shows or hides
     * the banner on the main thread. Missing banner config emits an empty list, which hides the
     * banner.
     */
    private void bindPublicPoolData() {
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                // Only banner entries whose sg_key equals this subject-group key are kept.
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");

                List<ADBannerBean> bannerDatas = new ArrayList<>();
                if (bannerJsonObj != null) {

                    JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
                    int width = configJsonObj.getIntValue("width");
                    int height = configJsonObj.getIntValue("height");
                    float ratio = width * 1.0f / height;
                    // The screen width is measured again here rather than read from the field, and
                    // the height is computed the same way as in initView.
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    float bannerHeight = (float) (screenWidth / ratio);

                    // Layout params must be changed on the UI thread, while this callback runs on
                    // an io thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) bannerHeight;
                            homebanner.setLayoutParams(layoutParams);
                        }
                    });

                    bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);

                    // Removing at i shifts the next entry into i, so i-- checks it on the next
                    // pass. For example, with entries keyed [x, y, x] and key x, removing y at
                    // index 1 sets i back to 0, and the loop continues at index 1 with the second
                    // x.
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        String sg_key = bannerDatas.get(i).sg_key;
                        if (!subjectGroupKey.equals(sg_key)) {
                            bannerDatas.remove(i);
                            i--;
                        }
                    }
                    subscriber.onNext(bannerDatas);
                } else {
                    subscriber.onNext(bannerDatas);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ADBannerBean>>() {
            @Override
            public void call(List<ADBannerBean> bannerDatas) {
                // An empty list after filtering hides the banner with GONE, so it takes no space.
                if (bannerDatas.size() > 0) {
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }

                    homebanner.setVisibility(View.VISIBLE);
                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });
                    // A single image neither rotates nor auto-plays.
                    homebanner.setAutoPlayAble(imagelist.size() > 1);
                    homebanner.setData(imagelist, Arrays.asList("", "", ""));
                    // An effectively final copy so the click delegate can look up the tapped
                    // banner by the same position as its image.
                    List<ADBannerBean> finalBannerDatas = bannerDatas;

                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            // Banners without a click config do nothing when tapped. Otherwise the
                            // unit key, action and options are turned into a click-event JSON and
                            // run as a command.
                            ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });
                } else {
                    homebanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only server-sourced data does anything here. It shows the refresh spinner, loads banners,
     * applies the page config (top bar, labels, empty view, click command), and then builds the
     * course list in the background. The spinner is stopped later by the empty-list branch, by
     * setLiveStatus, or by its onError.
     */
    @Override
    public void onConstructUnitData(final String pb_unitData, final boolean isServer, final String result) {
        if (isServer) {
            srl.setRefreshing(true);
            bindPublicPoolData();

            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            String main = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
            // Stored so that both the course-area click and the auto-open for type "my" can pass
            // it to MyCourseActivity.
            mycourse = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.mycourse");
            JSONObject mainJsonObj = JsonUtil.toJSONObject(main);

            String topData = JsonUtil.getJsonData(mainJsonObj, "topbar");
            JSONObject topObj = JsonUtil.toJSONObject(topData);
            btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");
            // The title shows the current subject's name. If there is no subject, the previous
            // title stays.
            SubjectBean subjectBean = CommonUtil.getSubject();
            if (subjectBean != null) {
                topbarTitle = subjectBean.name;
                tvTopbarTitle.setText(topbarTitle);
            }
            btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
            // iconStr turns the configured icon key into an icon string before it is bound with
            // the gray2 tint.
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
            barLayout.setVisibility(View.VISIBLE);

            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);

            llTopbarLeft.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the right button's space, so the title stays in the
            // same place.
            llTopbarRight.setVisibility(View.INVISIBLE);
            topbarUnderline.setVisibility(View.VISIBLE);

            //ui---------字样
            String areaMycourseLabel = JsonUtil.getJsonData(mainJsonObj, "area_mycourse.label");
            tvTitle.setText(areaMycourseLabel);

            //空布局
            String area_list = JsonUtil.getJsonData(mainJsonObj, "area_list");
            JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
            String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
            emptyView = CommonUtil.getEmptyView(noitem);
            // The previous construct's empty view is replaced, so fl holds only one.
            fl.removeAllViews();
            fl.addView(emptyView);

            //列表点击事件
            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

            // The count covers every course in the user's virtual goods, not the filtered list, so
            // it can differ from the number of rows shown.
            JSONArray courseJsonArr = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            if (courseJsonArr == null) {
                tvSubtitle.setText("已获得0个课程");
            } else {
                tvSubtitle.setText("已获得" + courseJsonArr.size() + "个课程");
            }

            // Runs on an io thread and reads labels and icons once, then turns each key in
            // p.course_order into a CourseBean for the current subject, with a status code and
            // status text. It emits the list to the main thread.
            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
                @Override
                public void call(Subscriber<? super List<CourseBean>> subscriber) {
                    String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    String participantsLabel = JsonUtil.getJsonData(areaListJsonObj, "participants.text");
                    String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");

                    String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");
                    String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

                    String subjectKey = Pdu.dp.get("p.user.setting.subject");

                    JSONArray courseOrderJsonArr = Pdu.dp.getJsonArray("p.course_order");

                    // With no course order, the existing courseBeanList is emitted unchanged.
                    if (courseOrderJsonArr == null)
                        subscriber.onNext(courseBeanList);
                    else {
                        if (isServer) {
                            // The reorder pass reads p.course for each ordered key. Courses whose
                            // subject_key does not contain the current subject key are skipped, so
                            // list order follows p.course_order.
                            tempCourseBeanList.clear();
                            JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                            JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
                            // Refreshed on each pass because checkQualification reads this field
                            // for "product" lookups.
                            qualification = Pdu.dp.getJsonObject("p.user.qualification");
                            for (int i = 0; i < courseOrderJsonArr.size(); i++) {
                                String courseOrderKey = courseOrderJsonArr.getString(i);
                                if (courseObj != null) {
                                    CourseBean courseBean = JsonUtil.toJSONObject(courseObj.getJSONObject(courseOrderKey), CourseBean.class);
                                    boolean flag = courseBean.subject_key.contains(subjectKey);
                                    if (flag) {
                                        courseBean.liveLabel = liveLabel;
                                        courseBean.participantsLabel = participantsLabel;
                                        courseBean.couponIcon = couponIcon;
                                        courseBean.couponLabel = couponLabel;
                                        courseBean.expressIcon = expressIcon;
                                        courseBean.expressLabel = expressLabel;
                                        // Status by usability. A course already in
                                        // virtual_goods.course gets 4 with statusText2. A free
                                        // course the user does not hold gets 2 with statusText1.
                                        // Otherwise VIP gets 2 with "VIP免费", identity courses get
                                        // 3 with identity_name plus statusText3, and product
                                        // courses get 1 with a price. Other usability values keep
                                        // the parsed status.
                                        switch (courseBean.usability) {
                                            case "free":
                                                boolean isAdd = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                if (isAdd) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    courseBean.status = 2;
                                                    courseBean.statusText = statusText1;
                                                }
                                                break;
                                            case "identity":
                                                // The qualification lookup starts from p.course and
                                                // follows associated_no links, as traced in
                                                // checkQualification.
                                                boolean isAdd2 = checkQualification(courseObj, "course", courseBean.no);
                                                // A VIP user goes down the same path as a qualified
                                                // user, so an unheld identity course shows "VIP免费"
                                                // instead of the identity text.
                                                if (isAdd2 || CommonUtil.hasVIP()) {
                                                    boolean isAdd3 = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                    if (isAdd3) {
                                                        courseBean.status = 4;
                                                        courseBean.statusText = statusText2;
                                                    } else {
                                                        if (CommonUtil.hasVIP()) {
                                                            courseBean.status = 2;
                                                            courseBean.statusText = "VIP免费";
                                                        } else {
                                                            courseBean.status = 3;
                                                            courseBean.statusText = courseBean.identity_name + statusText3;
                                                        }
                                                    }
                                                } else {
                                                    courseBean.status = 3;
                                                    courseBean.statusText = courseBean.identity_name + statusText3;
                                                }
                                                break;
                                            case "product":
                                                boolean isAdd3 = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                if (isAdd3) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    if (CommonUtil.hasVIP()) {
                                                        courseBean.status = 2;
                                                        courseBean.statusText = "VIP免费";
                                                    } else {
                                                        // The price text comes from the first case_list
                                                        // entry with defaultX set, prefixed with the yuan
                                                        // sign. If no entry is marked, statusText keeps
                                                        // whatever was parsed.
                                                        courseBean.status = 1;
                                                        for (int j = 0; j < courseBean.case_list.size(); j++) {
                                                            CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                                            if (caseListBean.defaultX) {
                                                                courseBean.statusText = "￥" + caseListBean.amount;
                                                                break;
                                                            }

                                                        }
                                                    }
                                                }
                                                break;
                                        }
                                        tempCourseBeanList.add(courseBean);
                                    }
                                }
                            }
                            // From here on both fields refer to the same list object, so the clear
                            // at the start of the next pass also empties courseBeanList until the
                            // rebuild finishes.
                            courseBeanList = tempCourseBeanList;
                        }
                        subscriber.onNext(courseBeanList);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
                // The parameter shadows the field and is the list emitted above. The empty view
                // and the list swap visibility depending on whether it holds anything.
                @Override
                public void call(List<CourseBean> courseBeanList) {

                    // Clearing here empties the shared list itself, so setLiveStatus and
                    // checkTypes then see no courses.
                    if (clearOnLoad == 1) {
                        courseBeanList.clear();
                    }

                    if (courseBeanList.size() == 0) {
                        fl.setVisibility(View.VISIBLE);
                        ervCourse.setVisibility(View.GONE);
                        srl.setRefreshing(false);
                        // 空列表也取直播信息: "my" 类型由此打开我的课程
                        setLiveStatus(true);
                    } else {
                        fl.setVisibility(View.GONE);
                        ervCourse.setVisibility(View.VISIBLE);
                        setLiveStatus(true);
                    }
                }
            });
        }
    }

    /**
     * Ignores options and rebuilds the unit data the same way as a filter change.
     */
    @Override
    public void reload(String options) {
        constructUnitData();
    }

    /**
     * The left top-bar button runs its configured command. The course area opens MyCourseActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(activity, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_course_area://跳转到课程页面
                Intent intent = new Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", activity.baseUnit);
                intent.putExtra("mycourse", mycourse);
                // liveArr is still null if no live-info reply has succeeded yet. The result comes
                // back to the activity under request code 1.
                intent.putExtra("liveArr", liveArr);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Requests get_in_live_info for this unit, marks live courses and participant counts in
     * courseBeanList, then filters the list into the adapter and calls activity.passivecmd().
     * Nothing happens unless isServer is true, and every caller shown passes true.
     */
    private void setLiveStatus(boolean isServer) {
        if (isServer) {
            Api api = new Api(baseUnit.unitKey, "get_in_live_info", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    Log.e(TAG, "onResponse: " + success_result);
                    JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                    if (jsonObject != null) {
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        // The reply is expected as {"rt":{"s":bool,"d":{"live":[course
                        // no...],"participants":{course no:count}}}}. When s is false, the marking
                        // is skipped but the adapter is still refreshed.
                        boolean success = rt.getBooleanValue("s");
                        if (success) {
                            JSONArray liveJsonArr = rt.getJSONObject("d").getJSONArray("live");
                            JSONObject partic = rt.getJSONObject("d").getJSONObject("participants");
                            liveArr = liveJsonArr.toArray(new String[liveJsonArr.size()]);
                            // For type "my" the page forwards straight to MyCourseActivity.
                            // Clearing type makes this happen only once, and the return skips the
                            // adapter update and passivecmd for this reply.
                            if (type != null && type.equals("my")) {
                                if (srl.isShown())
                                    srl.setRefreshing(false);

                                Intent intent = new Intent(activity, MyCourseActivity.class);
                                intent.putExtra("unit", activity.baseUnit);
                                intent.putExtra("mycourse", mycourse);
                                intent.putExtra("liveArr", liveArr);
                                activity.startActivityForResult(intent, 1);
                                type = "";
                                return;
                            }
                            // Each live course number is matched against every course's no, so a
                            // course listed twice is still marked just once. Courses are never
                            // unmarked here, and a rebuilt list starts from freshly parsed beans.
                            for (int i = 0; i < liveJsonArr.size(); i++) {
                                String courseKey = liveJsonArr.getString(i);
                                for (int j = 0; j < courseBeanList.size(); j++) {
                                    CourseBean courseBean = courseBeanList.get(j);
                                    if (courseBean.no.equals(courseKey)) {
                                        courseBean.isLive = true;
                                    }
                                }
                            }
                            // Every course takes its participant count keyed by its own number
                            // from the participants object.
                            for (int i = 0; i < courseBeanList.size(); i++) {
                                CourseBean courseBean = courseBeanList.get(i);
                                courseBean.particNum = partic.getString(courseBean.no);
                            }

                        }
                        // The adapter always gets a new filtered list, so the type and grade
                        // filters are applied after live data is merged.
                        adapter.setData(checkTypes());
                        if (srl.isShown())
                            srl.setRefreshing(false);
                        activity.passivecmd();
                    }
                }

                // On failure the spinner stops and the list is left unchanged.
                @Override
                public void onError(String failed_result) {
                    srl.setRefreshing(false);
                    LogUtil.e(failed_result);
                }
            }, activity);
            api.request();
        }
    }

    /**
     * Returns the courses that pass both the course-type and the grade filter, keeping the order
     * of courseBeanList. The original list is not changed.
     */
    public List<CourseBean> checkTypes() {
        List<CourseBean> list = new ArrayList<>();
        for (int i = 0; i < courseBeanList.size(); i++) {
            CourseBean courseBean = courseBeanList.get(i);
            // A course passes the type filter if courseType is empty or "0", or if its types
            // contain courseType, are empty, or contain "0". For example, with courseType "3",
            // types ["1","2"] fails, while [] and ["0"] pass.
            boolean inType = !(!TextUtils.isEmpty(courseType) && !courseType.equals("0") && !courseBean.types.contains(courseType) && courseBean.types.size() != 0 && !courseBean.types.contains("0"));
            // Grade uses the same rule against courseBean.grade. With grade "2", a course graded
            // ["1"] is dropped even if it passes the type filter.
            boolean gradeMatch = !(!TextUtils.isEmpty(grade) && !grade.equals("0") && !courseBean.grade.contains(grade) && courseBean.grade.size() != 0 && !courseBean.grade.contains("0"));
            if (inType && gradeMatch) {
                list.add(courseBean);
            }
        }
        return list;
    }

    /**
     * Pull-to-refresh only refetches live info and filters again. It does not rebuild the course
     * list from p.course_order.
     */
    @Override
    public void onRefresh() {
        setLiveStatus(true);
    }

    /**
     * True when the array stored under type in jsonObject contains no. A missing array gives
     * false.
     */
    public static boolean checkVirtualGoods(JSONObject jsonObject, String type, String no) {
        boolean result = false;
        JSONArray jsonArray = jsonObject.getJSONArray(type);
        if (jsonArray != null) {
            result = jsonArray.contains(no);
        }

        return result;
    }

    /**
     * Resolves access through p.course. Entries of usability "identity" or "course" follow
     * associated_no, recursing with their usability as the new type. "free" gives true. "product"
     * looks up qualification[type]. For example, course A with usability identity and
     * associated_no B, where B is a product, ends by checking whether qualification.identity
     * contains B.
     */
    public boolean checkQualification(JSONObject jsonObject, String type, String no) {
        boolean result = false;
        String usability = JsonUtil.getJsonData(jsonObject, no + ".usability");
        String associated_no = JsonUtil.getJsonData(jsonObject, no + ".associated_no");
        switch (usability) {
            case "identity":
            case "course":
                result = checkQualification(jsonObject, usability, associated_no);
                break;
            case "free":
                result = true;
                break;
            // Gives false when qualification has not been loaded or has no array for this type.
            case "product":
                if (qualification != null) {
                    JSONArray jsonArray = qualification.getJSONArray(type);
                    result = jsonArray != null && jsonArray.contains(no);
                }
                break;
            default:
                result = false;
        }
        return result;
    }
}
