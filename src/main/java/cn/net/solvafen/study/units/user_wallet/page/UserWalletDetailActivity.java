/*
 * Shows a record screen whose title, back icon, back action and set of tabs all come from a JSON
 * string passed under "page_detail" in the start bundle. setPageData parses that string and stores
 * the back command, which both the top-bar button and the system back key run. It builds a
 * UserWalletSwitchBean for each entry of catalog.switch and feeds the list to a pager adapter
 * linked to a TabLayout. Each tab gets a custom bold TextView, and a tab listener recolours these
 * views so that only the selected one uses the theme colour.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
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
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.net.solvafen.study.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailActivity extends BaseActivity {
    /**
     * Created on the first setPageData call and reused after that, so later calls refresh its
     * pages instead of installing a new adapter.
     */
    private UserWalletDetailRecordPagerAdapter adapter;
    private String page_detail;
    /**
     * Command type and parameter that Pdu.cmd runs for both the top-bar left button and the back
     * key; they are null until setPageData has run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Public copy of the "noitem" value from the page data, filled by setPageData.
     */
    public  String noitem;

    /**
     * Custom tab views in tab order. The selection listener indexes this list by tab position, so
     * its size must match the adapter's page count.
     */
    private List<TextView> textViewList;

    @BindView(R.id.activity_user_wallet_detail)
    LinearLayout activityUserWalletDetail;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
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
    @BindView(R.id.tl_record)
    TabLayout tlRecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.tablayout_container)
    FrameLayout tablayoutContainer;
    @BindView(R.id.tablayout_underline)
    View tablayoutUnderline;

    @Override
    public void initData(Bundle bundle) {
        // Kept as a raw string here and parsed only when doBusiness calls setPageData.
        page_detail = bundle.getString("page_detail");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        this.tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        this.barLayout.setBackgroundColor(Style.white1);
        this.topbarUnderline.setBackgroundColor(Style.gray4);
        this.activityUserWalletDetail.setBackgroundColor(Style.white1);
            //连接viewpager
        this.tlRecord.setupWithViewPager(vpRecord);
        this.tlRecord.setTabMode(TabLayout.MODE_FIXED); //滚动模式TabLayout.MODE_SCROLLABLE =0x0000;不可以滚动模式是TabLayout.MODE_FIXED=0x0001（默认）
        this.tlRecord.setTabTextColors(Style.gray1,Style.themeA1);
        this.tlRecord.setSelectedTabIndicatorColor(Style.themeA1);
        this.tablayoutContainer.setBackgroundColor(Style.white1);
        this.tablayoutUnderline.setBackgroundColor(Style.gray4);




    }


    @Override
    public void doBusiness() {
        setPageData(page_detail);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }



    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs whatever command the page data configured, rather than simply finishing the
        // activity.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    public void setPageData(String pageData) {
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        this.noitem =   JsonUtil.getJsonData(pageDataJsonObj, "noitem");
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        this.tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, this.ivTopbarLeft);

        // catalog.switch holds a JSON array string. Each element is serialised again and parsed
        // into a UserWalletSwitchBean, keeping the array order.
        String catalog_switch = JsonUtil.getJsonData(pageDataJsonObj, "catalog.switch");
        JSONArray jsonArray = JsonUtil.toJSONArray(catalog_switch);
        List<UserWalletSwitchBean> catalogSwitchBeanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UserWalletSwitchBean catalogSwitchBean = JsonUtil.toJSONObject(jsonObject.toJSONString(), UserWalletSwitchBean.class);
            catalogSwitchBeanList.add(catalogSwitchBean);
        }

        if(adapter == null){
            adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(),catalogSwitchBeanList);
            vpRecord.setAdapter(adapter);

        }else{
            adapter.updateData(catalogSwitchBeanList);


        }

        // Rebuilt on every call, so the selection listener, which reads this field, sees the
        // current set of tab views.
        textViewList = new ArrayList<>();


        // Loops over the adapter's page count and gives tab i its own TextView. The TabLayout must
        // already hold that many tabs, created when the adapter was set or updated, or getTabAt(i)
        // returns no tab.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new TextView(this);
            textView.setText(adapter.getPageTitle(i));
            textView.setTextSize(SkbApp.style.fontsize(30,false));
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);

            // The first tab starts in the theme colour and all the others start gray.
            if(i == 0){
                textView.setTextColor(Style.themeA1);
            }else{
                textView.setTextColor(Style.gray1);
            }
            textViewList.add(textView);
            tlRecord.getTabAt(i).setCustomView(textView);

        }

        //设置tablayout的监听
        tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every selection recolours all tab views. For example, with three tabs and
                // position 1 selected, view 1 turns to the theme colour and views 0 and 2 turn
                // gray. Each setPageData call adds another such listener, and all of them read the
                // same textViewList field.
                int position = tab.getPosition();
                for (int i = 0; i < textViewList.size(); i++) {
                    if(i == position){
                        textViewList.get(i).setTextColor(Style.themeA1);

                    }else{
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

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key closes the screen only if the configured command
        // does so.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
