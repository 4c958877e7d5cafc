/*
 * Shows the user's notes as tabbed pages under a top bar. initView binds the views and styles the
 * tab strip; doBusiness requests unit data, and onConstructUnitData parses that JSON to set the
 * left button, keep the list and switch-bar settings in fields, and build one pager page per entry
 * in topbar.switch. The tab strip is attached to the ViewPager only after the adapter is set or
 * updated. The left button and the back key run the same configured command, and back does not
 * fall through to the default handling.
 */
package cn.net.solvafen.study.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_note.adapter.UserNotePagerAdapter;
import cn.net.solvafen.study.units.user_note.model.UserNoteSwitchBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserNoteActivity extends BaseActivity {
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;
    /**
     * These public fields hold values read from the unit data and stay null until
     * onConstructUnitData has run.
     */
    public String listarea;
    public String notelist;
    /**
     * The left button's command, read from topbar.btn_left.cmd_click; onClick and onBackPressed
     * both pass these on, so before data arrives they pass nulls.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    public String subjectswitchbar_label;
    public String subjectswitchbar_cmdType;
    public String subjectswitchbar_param;

    /**
     * Created on the first data load only; later loads push new entries through updateData so the
     * ViewPager keeps one adapter.
     */
    private UserNotePagerAdapter userNotePagerAdapter;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come before any bound field is touched, because every line below uses one.
        ButterKnife.bind(this, contentView);
        // The middle area shows the type2 layout, which holds the tab strip, and hides type1.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);
        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);

        // One color list from gray1 and themeA1, keyed on the selected state and shared by every
        // tab's text.
        final ColorStateList colorStateListSelected =
                DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);

        // Each tab inflates view_tab_text; size, color and the adapter's page title are applied
        // only when that layout's root is a TextView, otherwise the view is returned as inflated.
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(UserNoteActivity.this).inflate(R.layout.view_tab_text, container, false);
                TextView title = null;
                if (title == null && TextView.class.isInstance(view)) {
                    title = (TextView) view;
                    title.setTextSize(SkbApp.style.fontsize(36, false));
                    title.setTextColor(colorStateListSelected);
                }
                if (title != null) {
                    title.setText(adapter.getPageTitle(position));
                }
                return view;
            }
        });

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Paths are dot-separated key chains, so "data.pages.catalog.topbar" walks data, then
        // pages, then catalog, then topbar; nested results come back as strings and are parsed
        // again where their inner keys are needed.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String topbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.notelist");

        JSONObject topbarJsonObj = JsonUtil.toJSONObject(topbar);
        btn_left_cmdType = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.param");

        String subjectswitchbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.subjectswitchbar");
        JSONObject subjectswitchbarJsonObj = JsonUtil.toJSONObject(subjectswitchbar);
        subjectswitchbar_label = JsonUtil.getJsonData(subjectswitchbarJsonObj, "label");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.param");

        // The icon name from the data is mapped through the app style first, then bound tinted
        // gray2.
        String btn_left_icon = JsonUtil.getJsonData(topbarJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //绑定部分开始
        String topbar_switch = JsonUtil.getJsonData(topbarJsonObj, "switch");
        JSONArray topbar_switch_jsonarr = JsonUtil.toJSONArray(topbar_switch);
        // When no switch array is parsed, the pager and tabs are not set up at all.
        if (topbar_switch_jsonarr != null) {
            List<UserNoteSwitchBean> userNoteSwitchBeanList = new ArrayList<>();
            for (int i = 0; i < topbar_switch_jsonarr.size(); i++) {
                JSONObject switchJsonObj = topbar_switch_jsonarr.getJSONObject(i);
                // Each entry is serialized again and mapped to UserNoteSwitchBean, whose fields
                // take the keys k and label.
                UserNoteSwitchBean userNoteSwitchBean =
                        JsonUtil.toJSONObject(switchJsonObj.toJSONString(), UserNoteSwitchBean.class);
                userNoteSwitchBeanList.add(userNoteSwitchBean);
            }

            if (userNotePagerAdapter == null) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), userNoteSwitchBeanList);
                vpContent.setAdapter(userNotePagerAdapter);
            } else {
                userNotePagerAdapter.updateData(userNoteSwitchBeanList);
            }


            // SmartTabLayout reads tab count and titles from the pager's adapter, so this follows
            // creating or updating the adapter.
            stlMiddle.setViewPager(vpContent);
        }
    }

    @Override
    public void reload(String param) {
        // The param is ignored; unit data is built again from the LOCAL source.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // No super call, so the activity does not close by itself; what happens depends on the
        // configured command.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
