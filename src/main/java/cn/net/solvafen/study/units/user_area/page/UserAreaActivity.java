/*
 * Region picker: the left list shows the first-level areas from p.area, the right side shows an
 * AreaListFragment with the chosen area's groups, and the top-right button submits the choice. The
 * selection lives in the static fields cityKey, curAreaKey and selectedNum. initData resets them
 * from the current area, onItemClick resets them on a new first-level pick, and submit reads them.
 * Layout config and the list arrive together in onConstructUnitData, so both the list content and
 * the back command depend on constructUnitData having called back.
 */
package cn.net.solvafen.study.units.user_area.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.utils.Tool;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_area.model.AreaListBean;
import cn.net.solvafen.study.units.user_area.viewholder.AreaViewHolder1;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 选择地区: 左侧第一级地区(p.area), 右侧所选第一级下的分组标签(AreaListFragment);
 * 可只选第一级, 也可再选一个地区; 右上角确定后提交 submit {"area"}, 执行返回的 cmd_next
 */
public class UserAreaActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    //所选地区 key, "-1" 为未选
    public static String curAreaKey = "-1";
    //所选第一级地区 key, "-1" 为未选
    public static String cityKey = "-1";
    //所选地区数
    public static int selectedNum = 0;

    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private View topbarUnderline;
    private EasyRecyclerView ervArea1;
    private RecyclerArrayAdapter<AreaListBean> cityAdapter;
    private String btnLeftCmdType;
    private String btnLeftParam;

    @Override
    public void initData(Bundle bundle) {
        //从当前地区开始
        List<Tool.AreaGroup> current = Tool.getCurAreaGroup();
        // Index 0 of the current group is the first level and index 1 the area below it. A
        // two-entry group sets both keys and selectedNum to 1; a one-entry group leaves curAreaKey
        // at -1 and selectedNum at 0; an empty group leaves both keys at -1.
        cityKey = current.size() > 0 ? current.get(0).getKey() : "-1";
        curAreaKey = current.size() > 1 ? current.get(1).getKey() : "-1";
        selectedNum = current.size() > 1 ? 1 : 0;
        // Reset together with the selection, so no position stored from an earlier opening
        // remains.
        SkbApp.area3_lastPosition = -1;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        tvTopbarRight = findViewById(R.id.tv_topbar_right);
        topbarUnderline = findViewById(R.id.topbar_underline);
        ervArea1 = findViewById(R.id.erv_area_1);

        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarRight.setTextColor(Style.themeA1);
        // Submitting needs at least a first-level key, so the button starts disabled when none is
        // known; onItemClick enables it.
        tvTopbarRight.setEnabled(!"-1".equals(cityKey));

        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        ervArea1.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses AreaViewHolder1, whatever the viewType.
        cityAdapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        };
        cityAdapter.setOnItemClickListener(this);
        ervArea1.setAdapter(cityAdapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.text"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);

        List<AreaListBean> cities = JsonUtil.toJSONArray(Pdu.dp.get("p.area"), AreaListBean.class);
        // An empty or missing list leaves the left column empty, and no groups are shown.
        if (cities == null || cities.isEmpty()) return;
        // The selected index defaults to 0, and the loop keeps the last entry whose key equals
        // cityKey. When none matches, the first area is highlighted and its groups shown, while
        // cityKey itself is not changed.
        int selected = 0;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).key.equals(cityKey)) selected = i;
        }
        cities.get(selected).isSelected = true;
        // Clearing before addAll makes a reload replace the list rather than append to it.
        cityAdapter.clear();
        cityAdapter.addAll(cities);
        showGroups(cities.get(selected));
    }

    /**
     * 右侧显示该第一级地区的分组
     */
    private void showGroups(AreaListBean city) {
        // A fresh fragment replaces the old one on each call, so the right side shows only this
        // area's groups.
        AreaListFragment fragment = new AreaListFragment();
        fragment.setArealistBean(city.groups);
        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_area_2, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(int position) {
        AreaListBean city = cityAdapter.getItem(position);
        // Tapping the area already chosen keeps the current sub-selection.
        if (city.key.equals(cityKey)) return;
        //换了第一级地区: 之前所选的地区作废
        for (AreaListBean bean : cityAdapter.getAllData()) {
            // Exactly one row stays marked: the tapped one, compared by identity.
            bean.isSelected = bean == city;
        }
        cityAdapter.notifyDataSetChanged();
        cityKey = city.key;
        // Any area picked under the old first level no longer applies, so the keys, the count and
        // the last position return to their unset values.
        curAreaKey = "-1";
        selectedNum = 0;
        SkbApp.area3_lastPosition = -1;
        tvTopbarRight.setEnabled(true);
        showGroups(city);
    }

    private void submit() {
        JSONObject param = new JSONObject();
        // Sends the deeper choice when there is one, else the first level; for example cityKey
        // "10" with curAreaKey "-1" sends "10".
        param.put("area", "-1".equals(curAreaKey) ? cityKey : curAreaKey);
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject result = JsonUtil.toJSONObject(success_result);
                // The status is compared as the string "true"; any other value shows rt.d.msg
                // instead.
                if ("true".equals(JsonUtil.getJsonData(result, "rt.s"))) {
                    Pdu.cmd.run(UserAreaActivity.this, JsonUtil.getJsonData(result, "rt.d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(result, "rt.d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(result, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this).request();
    }

    @Override
    public void reload(String options) {
        // A reload rebuilds the whole page from the unit data and keeps the current static
        // selection.
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        // Back runs the configured top-left command instead of finishing the activity directly.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
