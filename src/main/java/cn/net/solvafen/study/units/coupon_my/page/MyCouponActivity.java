/*
 * Builds the "my coupons" screen: a top bar, plus a tab strip over a ViewPager whose pages come
 * from MyCouponPagerAdapter. onConstructUnitData parses the unit JSON and fills the top bar. It
 * keeps the parsed object and the empty-list text in public fields, and only then attaches the
 * pager, so the page fragments can read that shared state while they build their views. reload and
 * onActivityResult refresh pages by taking them from the adapter at fixed positions: index 0 as
 * UsableFragment and index 1 as DisableFragment.
 */
package cn.net.solvafen.study.units.coupon_my.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private String backIcon;
    private String backCmd;
    private String backParam;
    /**
     * Parsed unit JSON, read directly by the page fragments; it stays null until
     * onConstructUnitData assigns it.
     */
    public JSONObject unitObject;
    /**
     * Placeholder text for an empty list, taken from data.pages.main.area_list.noitem; fragments
     * pass it to CommonUtil.getEmptyView.
     */
    public String noitem;
    MyCouponPagerAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setText("我的优惠券");
        tvTopbarTitle.setTextColor(Style.black1);
        stlLabel.setBackgroundColor(Style.white1);
        // Both states use gray1, so tab text keeps one colour whether or not the tab is selected;
        // only the indicator shows the theme colour.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.gray1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ui_inited, String old_unitData) {
        //构造UI数据
        unitObject = JsonUtil.toJSONObject(unitData);
        // Common prefix for the top-bar paths; for example, key + "title" reads
        // data.pages.main.topbar.title.
        String key = "data.pages.main.topbar.";
        String title = JsonUtil.getJsonData(unitObject, key + "title");
        backIcon = JsonUtil.getJsonData(unitObject, key + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, key + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, key + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);

        noitem = JsonUtil.getJsonData(unitObject, "data.pages.main.area_list.noitem");

        // The fields above are assigned before the adapter is set, so fragments created for the
        // pager find unitObject and noitem already filled.
        adapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);
    }

    @Override
    public void reload(String reloadParam) {
        JSONObject object = JsonUtil.toJSONObject(reloadParam);
        // Putting the literal first keeps a missing "refresh" key from throwing; a null object or
        // any other value refreshes nothing.
        if (object != null && "success".equals(object.getString("refresh"))) {
            refreshUsableFragment();
            refreshUseFragment();
        }
    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }


    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the usable page uses when it starts ConvertCouponActivity
        // through this activity, so the reply lands here; only result code 2 reloads that page.
        if (requestCode == 1 && resultCode == 2) {
            refreshUsableFragment();
        }
    }

    public void refreshUsableFragment() {
        // The cast requires page 0 to be a UsableFragment, or it throws ClassCastException; the
        // fragment's getData also needs its view to be built already.
        UsableFragment fragment = (UsableFragment) adapter.getItem(0);
        fragment.getData();
    }

    public void refreshUseFragment() {
        DisableFragment fragment = (DisableFragment) adapter.getItem(1);
        fragment.getData();
    }


}
