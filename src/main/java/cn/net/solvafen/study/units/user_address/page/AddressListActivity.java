/*
 * Shows the user's saved addresses in a list and lets the user start adding one. When the screen
 * is opened with action "select", it also hands the tapped address back to the unit's caller.
 * Titles, icons and commands come from the JSON given to onConstructUnitData. Its address_list
 * section configures this screen, and its address_edit section is kept as a string for the adapter
 * and the edit screen. bindListData reads the addresses from Pdu.dp under "p.user.address" and
 * marks the one matching the construct parameters, so it can run only after onConstructUnitData
 * has created the adapter.
 */
package cn.net.solvafen.study.units.user_address.page;

import android.content.Intent;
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
import cn.net.solvafen.study.model.AddressBean;
import cn.net.solvafen.study.pdu.utils.AtyManager;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_address.adapter.AddressAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class AddressListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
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
    @BindView(R.id.erv_address)
    EasyRecyclerView ervAddress;
    @BindView(R.id.btn_add)
    StateButton btnAdd;
    @BindView(R.id.activity_address_list)
    LinearLayout activityAddressList;

    /**
     * Created on the first onConstructUnitData call and reused after that; bindListData and
     * onItemClick depend on it being non-null.
     */
    private AddressAdapter addressAdapter;
    /**
     * Command type and parameter for going back, shared by the top-left button and onBackPressed.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    /**
     * The address_edit page configuration serialized to JSON text, passed both to the adapter and
     * to AddressEditActivity.
     */
    private String editData;
    /**
     * Read from the construct parameters; only the value "select" makes item taps return a result.
     */
    private String action;

    @Override
    public void reload(String options) {
        // Rereads the stored address list and rebuilds the adapter contents; the options argument
        // is not used.
        bindListData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        JSONObject rqParamJson = JsonUtil.toJSONObject(unit.constructParam);
        action = rqParamJson.getString("action");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the annotated fields against the given view, so everything below may use them.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityAddressList.setBackgroundColor(Style.gray5);


        btnAdd.setTextSize(SkbApp.style.fontsize(36, false));
        // The three colors are handed to StateButton's state setters in order.
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        // Draws a one-unit divider between rows in the gray4 color.
        ervAddress.addItemDecoration(new DividerDecoration(Style.gray4, 1));
    }

    @Override
    public void doBusiness() {

        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String data, boolean isSessionUnit, String resData) {
        JSONObject crJson = JsonUtil.toJSONObject(data);
        // Expects data.pages.address_list and data.pages.address_edit to be present; getJSONObject
        // yields null for a missing key, and the chained calls then fail.
        JSONObject addressJson = crJson.getJSONObject("data").getJSONObject("pages").getJSONObject("address_list");
        JSONObject addressEditJson = crJson.getJSONObject("data").getJSONObject("pages").getJSONObject("address_edit");
        editData = addressEditJson.toJSONString();


        //topbar left
        topbarBtnLeftCmdType = JsonUtil.getJsonData(addressJson, "topbar.btn_left.cmd_click.cmdType");
        // Values are read from nested paths, for example "topbar.btn_left.cmd_click.param" within
        // address_list.
        topbarBtnLeftParam = JsonUtil.getJsonData(addressJson, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(addressJson, "topbar.title");
        tvTopbarTitle.setText(title);
        String iconStr = JsonUtil.getJsonData(addressJson, "topbar.btn_left.icon");
        // The raw icon value from the config is converted by the app style before it is drawn in
        // gray2.
        iconStr = SkbApp.style.iconStr(iconStr);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);

        //list adapter
        String ervIconData = addressJson.getJSONObject("list").getJSONObject("icon").toJSONString();
        // The adapter is built only once, so the icon and edit data from the first call stay in
        // use; later calls just refresh it before the rebind below.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(this, ervIconData, editData);
            ervAddress.setAdapter(addressAdapter);
            addressAdapter.setOnItemClickListener(this);
        } else {
            addressAdapter.notifyDataSetChanged();
        }
        bindListData();

        //noitem
        String ervNoitemData = addressJson.getJSONObject("list").getJSONObject("noitem").toJSONString();
        // The empty view is built from the list's noitem config and appears when the adapter holds
        // no addresses.
        View emptyView = CommonUtil.getEmptyView(ervNoitemData);
        ervAddress.setEmptyView(emptyView);

        //btn add
        String btnAddLabel = addressJson.getJSONObject("btn_create").getString("label");
        // The label gets a plus sign and two spaces in front; for example, a label of "Add" shows
        // as "+  Add".
        btnAdd.setText("+  " + btnAddLabel);
    }

    private void bindListData() {
        // Addresses are kept as a JSON array string in the shared data store, not fetched by this
        // screen.
        String userAddress = Pdu.dp.get("p.user.address");
        List<AddressBean> addressBeen = JsonUtil.toJSONArray(userAddress, AddressBean.class);

        // The construct parameters describe the currently chosen address, with the region stored
        // under the key "text".
        JSONObject rqParamJson = JsonUtil.toJSONObject(unit.constructParam);
        String consignee = rqParamJson.getString("consignee");
        String phone = rqParamJson.getString("phone");
        String region = rqParamJson.getString("text");
        String address = rqParamJson.getString("address");
        for (int i = 0; i < addressBeen.size(); i++) {
            AddressBean addressBean = addressBeen.get(i);
            // All four fields must match; if a parameter is absent, getString returns null and
            // String.equals(null) is false, so nothing is marked.
            if (addressBean.consignee.equals(consignee) && addressBean.phone.equals(phone)
                    && addressBean.text.equals(region) && addressBean.address.equals(address)) {
                addressBean.select = true;
                // Stops at the first match, so at most one entry has select set even when
                // duplicates exist.
                break;
            }
        }

        // Clearing before addAll replaces the rows instead of appending to them, so repeated
        // reloads do not duplicate entries.
        addressAdapter.clear();
        addressAdapter.addAll(addressBeen);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                //返回
                Pdu.cmd.run(AddressListActivity.this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.btn_add:
                //新增
                Intent intent = new Intent(this, AddressEditActivity.class);
                // Type 1 plus the unit and the edit page config are the extras AddressEditActivity
                // receives; request code 15 identifies the result.
                intent.putExtra("unit", unit);
                intent.putExtra("type", 1);
                intent.putExtra("editData", editData);
                startActivityForResult(intent, 15);
                break;
        }

    }

    @Override
    public void onItemClick(int position) {
        final AddressBean addressBean = addressAdapter.getItem(position);
        // Taps in any other mode do nothing; for "select", the chosen bean is serialized and
        // returned.
        if ("select".equals(action)) {
            // Reuses the intent that started this screen, adding action "reload" and the address
            // JSON as options.
            Intent intent = getIntent();
            intent.putExtra("action", "reload");
            String addressStr = JSON.toJSONString(addressBean);
            intent.putExtra("options", addressStr);
            // The unit's key and the prepared intent are handed to AtyManager, which acts on the
            // activities registered under that key.
            AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the configured back command, the same one the
        // top-left button runs; super is not called.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }
}
