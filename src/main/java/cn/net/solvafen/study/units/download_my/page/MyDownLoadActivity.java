/*
 * Builds the my-downloads screen from unit data. initView finds and styles the top bar and tab
 * strip, and doBusiness starts the base class's data load. onConstructUnitData then fills the
 * title, stores the commands and texts kept public for other classes, and installs a pager adapter
 * made from the download types. The top bar back area and the system back key both run the
 * configured left-button command instead of finishing directly. A result with REQUEST_CODE and
 * DownLoadActivity.RESULT_CODE makes every attached fragment reload through getData.
 */
package cn.net.solvafen.study.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;

/**
 * 我的下载: 每种下载 (data.pages.mylist.download_type) 一个页签; 课程页签中点未获得的课程时执行
 * course.cmd_click. 某课程的视频页删了视频返回时各页签重新读取
 */
public class MyDownLoadActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; it is public and not final, so any class can read
     * or change it.
     */
    public static int REQUEST_CODE = 21;

    /**
     * Null until onConstructUnitData sets them from the unit data.
     */
    public String noItem;
    public String courseCmdType;
    public String courseParam;

    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private SmartTabLayout stlLabel;
    private ViewPager vpContent;
    private String btnLeftCmdType;
    private String btnLeftParam;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_download;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        stlLabel = view.findViewById(R.id.stl_label);
        vpContent = view.findViewById(R.id.vp_content);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        // Routed through onBackPressed so both back paths run the same command.
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject mylist = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.mylist"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(mylist, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(mylist, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        btnLeftCmdType = JsonUtil.getJsonData(mylist, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(mylist, "topbar.btn_left.cmd_click.param");
        noItem = JsonUtil.getJsonData(mylist, "noitem");
        courseCmdType = JsonUtil.getJsonData(mylist, "course.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(mylist, "course.cmd_click.param");
        MyDownPagerAdapter adapter = new MyDownPagerAdapter(getSupportFragmentManager(), JsonUtil.getJsonData(mylist, "download_type"));
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);
        // With one page or none the tab strip is hidden, e.g. a single download type shows its
        // list without tabs.
        stlLabel.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reload(String options) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code paired with DownLoadActivity.RESULT_CODE triggers the refresh;
        // every other result is ignored.
        if (requestCode == REQUEST_CODE && resultCode == DownLoadActivity.RESULT_CODE) {
            // Every fragment in the support manager is cast to MyDownFragment, so adding any other
            // kind of fragment to this activity would make this cast throw.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                ((MyDownFragment) fragment).getData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the page closes only if the configured command does so.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
