/*
 * Builds a distribution page from the unit's JSON construct parameter. initView binds the views
 * and wires the add-user button, and doBusiness starts constructUnitData. onConstructUnitData then
 * fills the top bar, the three overview counters, the profile area and the tab titles. It takes
 * labels by dotted paths from the JSON, and the counters, nickname, portrait and factor flag
 * through Pdu.dp. The catalog titles feed a DisPagerAdapter shown in the ViewPager and
 * SmartTabLayout. The click handlers and onActivityResult use url, backCmd, backParam and adapter,
 * which only onConstructUnitData assigns.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.content.Intent;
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
import cn.net.solvafen.study.units.distribution.adapter.DisPagerAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.CircleImageView;
import cn.net.solvafen.study.widgets.TextViewGradient;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人分销
 */
public class DistributionActivity extends BaseActivity {

    /**
     * Share link read from area_info.url; the tv_to_url click opens it in a webview unit, and it
     * stays null until onConstructUnitData runs.
     */
    String url;
    /**
     * Icon string already converted by SkbApp.style.iconStr, then tinted gray2 into ivTopbarLeft.
     */
    private String backIcon;
    /**
     * Command type and its parameter for the top-bar left area, handed unchanged to Pdu.cmd.run
     * when that area is clicked.
     */
    private String backCmd;
    private String backParam;
    /**
     * Created in onConstructUnitData; onActivityResult reads page 0 from it to refresh the team
     * list.
     */
    DisPagerAdapter adapter;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_url)
    TextViewGradient tvUrl;
    @BindView(R.id.tv_to_url)
    TextView tvToUrl;
    @BindView(R.id.tv_label1_num)
    TextView tvLabel1Num;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2_num)
    TextView tvLabel2Num;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3_num)
    TextView tvLabel3Num;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_tuiguang)
    TextView tvTuiGuang;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public int bindLayout() {
        return R.layout.activity_distribution;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTuiGuang.setBackgroundColor(Style.themeA1);
        // Opens AddUserActivity with this unit under request code 1, the code onActivityResult
        // checks for.
        tvTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddUserActivity.class);
                intent.putExtra("unit", unit);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String constructParam, boolean isServerConstruct, String serverResData) {
        // The construct parameter is parsed once, and every later lookup is a dotted path into
        // this object.
        JSONObject data = JsonUtil.toJSONObject(constructParam);
        String add_user = "data.pages.add_users.topbar.title";
        final String addUser = JsonUtil.getJsonData(data, add_user);
        tvTuiGuang.setText(addUser);

        String base = "data.pages.main.topbar.";
        String title = JsonUtil.getJsonData(data, base + "title");

        backIcon = JsonUtil.getJsonData(data, base + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(data, base + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(data, base + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);


        String base1 = "data.pages.main.area_overview.";
        final String month_revenue = JsonUtil.getJsonData(data, base1 + "month_revenue");
        final String team = JsonUtil.getJsonData(data, base1 + "team");
        final String total_revenue = JsonUtil.getJsonData(data, base1 + "total_revenue");
        // Labels come from area_overview but the counts come from Pdu.dp; both follow the same
        // order: slot 1 is team, slot 2 is month revenue, slot 3 is total revenue.
        tvLabel1.setText(team);
        tvLabel2.setText(month_revenue);
        tvLabel3.setText(total_revenue);

        final String team_num = Pdu.dp.get("p.user.distribution.team");
        String revenue_num = Pdu.dp.get("p.user.distribution.revenue");
        String month_revenue_num = Pdu.dp.get("p.user.distribution.month_revenue");
        tvLabel1Num.setText(team_num);
        tvLabel2Num.setText(month_revenue_num);
        tvLabel3Num.setText(revenue_num);


        String base2 = "data.pages.main.area_info.";
        String btn_label = JsonUtil.getJsonData(data, base2 + "text1");
        String btn_share = JsonUtil.getJsonData(data, base2 + "text2");
        String nickname = JsonUtil.getJsonData(data, base2 + "nickname");
        url = JsonUtil.getJsonData(data, base2 + "url");
        String portrait = JsonUtil.getJsonData(data, base2 + "portrait");

        // Joins the label and the link with a colon, so text1 "Link" and url "u" show as "Link:u".
        tvUrl.setText(btn_label + ":" + url);
        tvToUrl.setText(btn_share);
        // The nickname and portrait values from the JSON pass through Pdu.dp.str before they are
        // shown or loaded by Glide.
        nickname = Pdu.dp.str(nickname);
        portrait = Pdu.dp.str(portrait);
        tvName.setText(nickname);
        Glide.with(this).load(portrait).into(ivHead);

        String base4 = "data.pages.main.area_list.";
        String catalog = JsonUtil.getJsonData(data, base4 + "catalog");
        JSONArray catalogData = JsonUtil.toJSONArray(catalog);
        List<String> titleData = new ArrayList<>();
        // When is_factor is "2", the catalog entry whose k is "users" adds no tab and the add-user
        // button is hidden. Every other entry adds its label in catalog order, so [users, record]
        // with "2" yields only the record label.
        String is_factor = Pdu.dp.get("p.user.distribution.is_factor");
        for (int i = 0; i < catalogData.size(); i++) {
            String k = catalogData.getJSONObject(i).getString("k");
            if (is_factor.equals("2") && k.equals("users")) {
                tvTuiGuang.setVisibility(View.GONE);
            } else {
                titleData.add(catalogData.getJSONObject(i).getString("label"));
            }
        }
        // The adapter gets the titles and the whole JSON. setViewPager runs after setAdapter so
        // the tab strip is built from these titles.
        adapter = new DisPagerAdapter(getSupportFragmentManager(), titleData, data);
        vpContent.setAdapter(adapter);

        stlLabel.setViewPager(vpContent);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void reload(String reload1) {

    }

    /**
     * The left area runs the configured back command. tv_to_url wraps url as
     * {"constructParam":{"wv":{"url":url,"model":"url"}}} and opens the "user_webview" unit with
     * it.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_to_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, backCmd, backParam);
                break;
            case R.id.tv_to_url:
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("model", "url");
                JSONObject wv = new JSONObject();
                wv.put("wv", new JSONObject(map));
                JSONObject param = new JSONObject();
                param.put("constructParam", wv);
                String s = CommonUtil.genClickEventJson("user_webview", param, "");
                Pdu.cmd.run(this, "openUnit", s);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request 1 with result code 2; page 0 must be a MyTeamFragment or the
        // cast throws.
        if (requestCode == 1 && resultCode == 2) {
            MyTeamFragment fragment = (MyTeamFragment) adapter.getItem(0);
            fragment.onRefresh();
        }
    }
}
