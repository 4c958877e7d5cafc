/*
 * Shows the user's subscribed courses in a list, built from a page-configuration JSON string and
 * course records held in Pdu.dp. initData reads that JSON and the keys of live courses from the
 * bundle, and initView binds the views and sets up the adapter. doBusiness then passes the JSON to
 * setPageData, which needs the adapter and bound views and so must come after initView.
 * Topbar-left taps and the back key both run the configured left-button command. Item taps run the
 * list command with the tapped course's number written into its parameters.
 */
package cn.net.solvafen.study.units.user_course_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.UserCourseCenterAdapter;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    private String mycourse;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * Course numbers that are currently live; may be null, in which case no course is marked live.
     */
    private String[] liveArr;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_my_course)
    EasyRecyclerView ervMyCourse;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;

    /**
     * Created in initView; setPageData and onItemClick use it, so both need initView to have run.
     */
    private UserCourseCenterAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        mycourse = bundle.getString("mycourse");
        liveArr = bundle.getStringArray("liveArr");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llTopbarLeft.setVisibility(View.VISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);

        /***界面相关设置**/
        // 背景颜色
        activityMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setBackgroundColor(Style.gray5);

        // 设置列表
        ervMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // Spacing of 12 dp between list items, converted to pixels for this screen.
        ervMyCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));
        adapter = new UserCourseCenterAdapter(this);
        ervMyCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        setPageData(mycourse);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {

    }

    /**
     * Reads values by dotted paths such as "topbar.title"; area_list is itself parsed again as a
     * JSON object before its nested values are read.
     */
    public void setPageData(String pageData) {
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);

        /***topbar-data***/
        btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");

        btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(title);

        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        /***area_list-data***/
        String area_list = JsonUtil.getJsonData(pageDataJsonObj, "area_list");
        JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);

        String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        // Shown by the recycler view when the adapter holds no courses.
        ervMyCourse.setEmptyView(emptyView);

        cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");

        cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

        String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");

        JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
        String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
        JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");

        String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
        couponIcon = SkbApp.style.iconStr(couponIcon);
        String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");

        String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
        expressIcon = SkbApp.style.iconStr(expressIcon);
        String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

        /***data-data***/
        // 获取订阅数据
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseOrderKey = courseJsonArr.getString(i);
            String courseOrderValue = Pdu.dp.get("p.course." + courseOrderKey);
            if (!courseOrderValue.equals("")) {
                CourseBean courseBean = JsonUtil.toJSONObject(courseOrderValue, CourseBean.class);
                courseBean.liveLabel = liveLabel;
                courseBean.couponIcon = couponIcon;
                courseBean.couponLabel = couponLabel;
                courseBean.expressIcon = expressIcon;
                courseBean.expressLabel = expressLabel;
                // Every listed course gets status 4 and the status_text.text2 label, along with
                // the shared live, coupon and express labels and icons.
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }

        // 查看是否有直播的课程
        if (liveArr != null) {
            // Compares each live key with each course's no, so the cost is live keys times
            // courses; a key matching no course changes nothing, and a repeated key only sets
            // isLive again.
            for (int i = 0; i < liveArr.length; i++) {
                String courseKey = liveArr[i];
                for (int j = 0; j < courseBeanList.size(); j++) {
                    CourseBean courseBean = courseBeanList.get(j);
                    if (courseBean.no.equals(courseKey)) {
                        courseBean.isLive = true;
                    }
                }
            }
        }
        // 加载列表
        adapter.clear();
        adapter.addAll(courseBeanList);
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Uses the values set by setPageData; before it runs, both are null.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        CourseBean item = adapter.getItem(position);
        // The result is stored back into cmdListClickParam, so each later click updates the string
        // produced by the previous one.
        cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, cmdListClickCmdType, cmdListClickParam);
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the topbar left button and does not call super, so the
        // default back handling does not happen here.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

}
