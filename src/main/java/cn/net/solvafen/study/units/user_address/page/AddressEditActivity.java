/*
 * Screen for entering a delivery address: it fills the form from curData, labels it from page
 * config, lets the user pick the region level by level in dialogs, and submits the address. Page
 * texts and the back command come either straight from editData or, when that is absent, from the
 * unit data at data.pages.address_edit once constructUnitData calls back. Both paths go through
 * setPageData. The AddressBean in address is the one shared record: the form and the region picker
 * write into it, and save() sends it. After a successful save the page either hands the new
 * address back to its opener or runs the server's next command.
 */
package cn.net.solvafen.study.units.user_address.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_address.model.City;
import cn.net.solvafen.study.units.user_address.model.County;
import cn.net.solvafen.study.units.user_address.model.Street;
import cn.net.solvafen.study.units.user_address.utils.GlobalParams;
import cn.net.solvafen.study.units.user_address.widget.OnAddressSelectedListener;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.switchbutton.SwitchButton;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增(type 1)或编辑(type 2, curData 为该地址)收货地址; 所在地区按 省/市/区县/街道 逐级选择(p.region).
 * 保存为 submit {"data":地址}; 作为单元主页面打开且 action 为 select 时, 把保存的地址交回打开者
 */
public class AddressEditActivity extends BaseActivity implements OnAddressSelectedListener {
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
    @BindView(R.id.tv_consignee_des)
    TextView tvConsigneeDes;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_region_des)
    TextView tvRegionDes;
    @BindView(R.id.et_region)
    TextView etRegion;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.tv_default_des)
    TextView tvDefaultDes;
    @BindView(R.id.switch_default_address)
    SwitchButton switchDefaultAddress;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.btn_save)
    StateButton btnSave;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    //地区逐级的数据: p.region.province 为省列表, p.region.<级>.<上级code> 为下级列表
    private static final String[] LEVELS = {"province", "city", "county", "street"};
    /**
     * Dialog titles, one per entry of LEVELS and in the same order; chooseRegion uses one level
     * index for both arrays.
     */
    private static final String[] LEVEL_TITLES = {"选择省份", "选择城市", "选择区县", "选择街道"};

    /**
     * 0 when opened as a unit's main page, otherwise the type extra; only 2 picks the edit title,
     * and only 0 allows handing the saved address back.
     */
    private int type;
    /**
     * Page configuration JSON; when null, doBusiness fetches it from the unit data instead.
     */
    private String editData;
    /**
     * Never null after initData: a blank curData gives an empty AddressBean for a new address.
     */
    private AddressBean address;
    /**
     * Back command and its parameter, read by setPageData; both the top-left area and the system
     * back key run them.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;

    @Override
    public void initData(Bundle bundle) {
        //作为单元主页面打开时没有 type/editData/curData
        type = bundle.getInt("type", 0);
        editData = bundle.getString("editData");
        String curData = bundle.getString("curData");
        // curData, when present, is the JSON of the address being edited and seeds every form
        // field in initView.
        address = TextUtils.isEmpty(curData) ? new AddressBean() : JsonUtil.toJSONObject(curData, AddressBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressEdit.setBackgroundColor(Style.gray5);
        for (View line : new View[]{underline, underline2, underline3, underline4, underline5}) {
            line.setBackgroundColor(Style.gray4);
        }
        for (TextView des : new TextView[]{tvConsigneeDes, tvPhoneDes, tvRegionDes, tvAddressDes, tvDefaultDes}) {
            des.setTextColor(Style.gray1);
            des.setTextSize(SkbApp.style.fontsize(28, false));
        }
        switchDefaultAddress.setTintColor(Style.themeA1);
        btnSave.setTextSize(SkbApp.style.fontsize(36, false));
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The fields are filled from address here, before the page labels arrive; the switch is on
        // only when defaultX is 1.
        etConsignee.setText(address.consignee);
        etPhone.setText(address.phone);
        // The region is stored comma-separated and shown space-separated, so "P,C,D" shows as "P C
        // D"; a null text shows as empty.
        etRegion.setText(address.text == null ? "" : address.text.replace(",", " "));
        etAddress.setText(address.address);
        switchDefaultAddress.setChecked(address.defaultX == 1);
    }

    @Override
    public void doBusiness() {
        // Page config comes from one of two sources; either way setPageData applies it, here or
        // from the onConstructUnitData callback.
        if (editData == null) {
            constructUnitData();
        } else {
            setPageData(editData);
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The unit data carries every page of the unit; only the address_edit part is passed on.
        setPageData(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.address_edit"));
    }

    private void setPageData(String pageData) {
        JSONObject pageObj = JsonUtil.toJSONObject(pageData);
        btnLeftCmdType = JsonUtil.getJsonData(pageObj, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(pageObj, "topbar.btn_left.cmd_click.param");
        // Type 2 uses title_edit; types 0 and 1 both use title_add.
        tvTopbarTitle.setText(JsonUtil.getJsonData(pageObj, type == 2 ? "topbar.title_edit" : "topbar.title_add"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageObj, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvConsigneeDes.setText(JsonUtil.getJsonData(pageObj, "form.consignee.label"));
        etConsignee.setHint(JsonUtil.getJsonData(pageObj, "form.consignee.placeholder"));
        tvPhoneDes.setText(JsonUtil.getJsonData(pageObj, "form.phone.label"));
        etPhone.setHint(JsonUtil.getJsonData(pageObj, "form.phone.placeholder"));
        tvRegionDes.setText(JsonUtil.getJsonData(pageObj, "form.region.label"));
        etRegion.setHint(JsonUtil.getJsonData(pageObj, "form.region.placeholder"));
        tvAddressDes.setText(JsonUtil.getJsonData(pageObj, "form.address.label"));
        etAddress.setHint(JsonUtil.getJsonData(pageObj, "form.address.placeholder"));
        tvDefaultDes.setText(JsonUtil.getJsonData(pageObj, "form.default.label"));
        btnSave.setText(JsonUtil.getJsonData(pageObj, "btn_save.label"));
    }

    /**
     * Nothing is refreshed on reload; the form keeps what the user has typed.
     */
    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.et_region, R.id.ll_region, R.id.ll_default, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.et_region:
            case R.id.ll_region:
                // Each pick starts at the province level with a fresh four-slot name array, so
                // names from an earlier pick never carry over.
                chooseRegion(0, null, new String[LEVELS.length]);
                break;
            case R.id.ll_default:
                // Tapping anywhere on the default row flips the switch; save reads its state.
                switchDefaultAddress.setChecked(!switchDefaultAddress.isChecked());
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * 列出第 level 级中属于 parentCode 的地区, 选中后进入下一级; 没有下一级或选完街道即结束
     */
    private void chooseRegion(final int level, String parentCode, final String[] names) {
        // Read on every call, so each level sees the current region data; if it is absent, level 0
        // finds nothing and the method returns without a dialog.
        JSONObject region = Pdu.dp.getJsonObject("p.region");
        final List<String[]> items = new ArrayList<>();
        // Level 0 lists the province array directly; deeper levels look up the child list keyed by
        // the parent's code under that level's name.
        if (region != null && level == 0) {
            JSONArray provinces = region.getJSONArray(LEVELS[0]);
            for (int i = 0; provinces != null && i < provinces.size(); i++) {
                items.add(new String[]{provinces.getJSONObject(i).getString("code"), provinces.getJSONObject(i).getString("name")});
            }
        } else if (region != null && level < LEVELS.length) {
            String list = JsonUtil.getJsonData(region.getJSONObject(LEVELS[level]), parentCode);
            // A parent with no child entry counts as an empty list, so the chain stops at that
            // parent.
            if (TextUtils.isEmpty(list)) list = "[]";
            if (level == 1) {
                for (City city : JsonUtil.toJSONArray(list, City.class)) items.add(new String[]{city.code, city.name});
            } else if (level == 2) {
                for (County county : JsonUtil.toJSONArray(list, County.class)) items.add(new String[]{county.code, county.name});
            } else {
                for (Street street : JsonUtil.toJSONArray(list, Street.class)) items.add(new String[]{street.code, street.name});
            }
        }
        // Example: picking province code X whose city list is empty arrives here at level 1.
        // address.code becomes X and only names[0] is set, so the region text is the province name
        // alone.
        if (items.isEmpty()) {
            // At level 0 nothing has been chosen yet, so nothing is written.
            if (level > 0) {
                address.code = parentCode;
                onAddressSelected(names[0], names[1], names[2], names[3]);
            }
            return;
        }
        // Labels and items share indices, so the tapped position picks the matching code.
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i)[1];
        }
        new AlertDialog.Builder(this).setTitle(LEVEL_TITLES[level]).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name goes into the slot of its level before recursing, and the code becomes
                // the parent for the next level.
                names[level] = items.get(which)[1];
                chooseRegion(level + 1, items.get(which)[0], names);
            }
        }).show();
    }

    @Override
    public void onAddressSelected(String province, String city, String district, String street) {
        // Empty or null names are skipped and the rest joined with commas: province P, city C and
        // nothing below gives "P,C", shown as "P C".
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{province, city, district, street}) {
            if (!TextUtils.isEmpty(name)) {
                text.append(text.length() == 0 ? "" : ",").append(name);
            }
        }
        if (GlobalParams.isDebug) {
            LogUtil.d("address selected: " + text + " " + address.code);
        }
        // The comma form is what save sends; the field shows spaces instead.
        address.text = text.toString();
        etRegion.setText(address.text.replace(",", " "));
    }

    private void save() {
        // Form fields are trimmed and copied into address just before sending, so the region
        // chosen earlier travels with them.
        address.consignee = etConsignee.getText().toString().trim();
        address.phone = etPhone.getText().toString().trim();
        address.address = etAddress.getText().toString().trim();
        address.defaultX = switchDefaultAddress.isChecked() ? 1 : 0;
        JSONObject param = new JSONObject();
        // Round-tripping through a JSON string puts the address in as a nested object rather than
        // as a string value.
        param.put("data", JSON.parseObject(JSON.toJSONString(address)));
        // Both callbacks finish the loading indicator, so it stops whatever the outcome.
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                JSONObject d = rt.getJSONObject("d");
                // The message under rt.d is shown before the status is checked, so it appears on
                // failure and success alike.
                Alert.open(d.getString("msg"));
                // When rt.s is false nothing more happens and the form stays open.
                if (!rt.getBooleanValue("s")) return;
                // The action comes from the parameters the unit was built with, not from the
                // intent extras.
                String action = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "action");
                // Only a page opened as the main page (type 0) with action select returns the
                // address; adding or editing from elsewhere runs the server's cmd_next.
                if (type == 0 && "select".equals(action)) {
                    //为订单新建的地址: 和地址列表中选中一样交回打开者
                    Intent intent = getIntent();
                    // The reload action, with the saved address as options, is put on this page's
                    // own intent, which is then handed to removeUnitActivity with the unit key.
                    intent.putExtra("action", "reload");
                    intent.putExtra("options", d.getJSONObject("address").toJSONString());
                    AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
                } else {
                    Pdu.cmd.run(AddressEditActivity.this, JsonUtil.getJsonData(d, "cmd_next.cmdType"), JsonUtil.getJsonData(d, "cmd_next.param"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                // Transport failures show the raw failure text.
                Alert.open(failed_result);
            }
        }, this).request();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish: back runs the configured top-left command, which
        // setPageData must already have loaded.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
