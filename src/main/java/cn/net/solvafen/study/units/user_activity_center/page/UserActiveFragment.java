/*
 * Screen of the activity center: a top bar plus scrollable tabs over a ViewPager of activity
 * lists. onAttach stores the host as MainPage, and onCreateView binds and styles the views.
 * constructUnitData, called from initView and again from onActivityCreated, leads to
 * onConstructUnitData with the unit's JSON. That callback reads the top bar's left icon and title
 * from data.topbar and shows them, then getNewsList reads the tag list from Pdu.dp and builds the
 * pager adapter on first use. The unit data string is kept so every tab page receives it.
 */
package cn.net.solvafen.study.units.user_activity_center.page;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseMainFragment;
import cn.net.solvafen.study.units.user_activity_center.adapter.UserActivePageAdapter;
import cn.net.solvafen.study.units.user_activity_center.model.ActiveTabBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserActiveFragment extends BaseMainFragment {

    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    private String pb_unitData;
    UserActivePageAdapter pagerAdapter;

    /**
     * Set in onAttach; its baseUnit supplies the unit key passed to each tab page.
     */
    MainPage activity;
    private String topbarTitle;
    private String btnRightCmdType, btnRightParam;
    private String btnLeftIcon;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.news_banner_view_pager)
    BGABanner newsbanner;
    @BindView(R.id.news_banner_view_linear)
    LinearLayout newslinear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        // Scrollable mode lets many tabs run past the bar width instead of squeezing them;
        // selected tab text takes the theme colour, the others gray.
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
        initBanner();
        constructUnitData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        this.pb_unitData = pb_unitData;
        Log.e("ok", " pb_unitData= " + pb_unitData);
        //2.解析出各属性
        String topData = JsonUtil.getJsonData(JsonUtil.toJSONObject(pb_unitData), "data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topObj, "title");

        //3.对各属性显示操作
        try {
            // A failure while binding the icon is only logged, so the title and tab list below are
            // still set.
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        }catch (Exception  e){
            LogUtil.e("usernews color显示失败");
        }

        tvTopbarTitle.setText(topbarTitle);
        getNewsList();
    }

    @Override
    public void reload(String options) {

    }

    private void initBanner() {
        // The banner area is hidden whenever this screen builds its views.
        newslinear.setVisibility(View.GONE);
    }

    private void getNewsList() {
        // Nothing is shown when the tag array is missing or empty, and the pager then stays
        // without an adapter.
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.activities.tags");
        if (jsonArray != null && jsonArray.size() > 0) {
            List<ActiveTabBean> beanList = jsonArray.toJavaList(ActiveTabBean.class);
            if (beanList != null) {

                // The adapter is built once; later calls only ask it to refresh and keep the tab
                // list it was built with.
                if (pagerAdapter == null) {
                    pagerAdapter = new UserActivePageAdapter(getChildFragmentManager(), beanList, activity.baseUnit.unitKey, pb_unitData);
                    vpContent.setAdapter(pagerAdapter);
                } else {

                    pagerAdapter.notifyDataSetChanged();
                }

                // Linking the tabs after the adapter is set makes TabLayout create one tab per
                // page, titled by getPageTitle.
                stlLabel.setupWithViewPager(vpContent);
                // Keeps every tab page alive: with 4 tabs, up to 4 pages on each side of the
                // current one stay in memory, so switching tabs does not rebuild their lists.
                vpContent.setOffscreenPageLimit(beanList.size());

                if (beanList.size() <= 0) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainPage; any other activity makes this cast throw
        // ClassCastException.
        activity = (MainPage) context;
    }


}
