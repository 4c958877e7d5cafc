/*
 * Tests for AddressListActivity and AddressEditActivity. They add and then edit an address reached
 * from settings, pick an address for an order, and have an order with no addresses open the form
 * directly. giveAddresses writes consignees into the user's p.address, pushes the record and
 * syncs. openForOrder imitates checkout by running openUnit with action select and a type. title
 * reads a row and fill writes the form.
 */
package cn.net.solvafen.study.units.user_address.page;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.model.AddressBean;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = UserTestSupport.login();
    }

    /**
     * Each consignee gets id i+1, phone 1390000000 followed by i, address number i+1 and region
     * code 310104, and only the first one is the default. For example, ("张三","李四") gives
     * 13900000000 as the default and 13900000001. An eleventh entry would get a 12-digit phone.
     */
    private void giveAddresses(String... consignees) throws Exception {
        JSONArray list = user.getJSONObject("p").getJSONArray("address");
        for (int i = 0; i < consignees.length; i++) {
            list.add(JSON.parseObject("{\"id\":\"" + (i + 1) + "\",\"consignee\":\"" + consignees[i] + "\",\"phone\":\"1390000000"
                    + i + "\",\"text\":\"上海市,上海市,徐汇区\",\"code\":\"310104\",\"address\":\"天平路" + (i + 1) + "号\",\"default\":"
                    + (i == 0 ? 1 : 0) + "}"));
        }
        StubServer.ensureStarted().pushUser(user);
        UserTestSupport.sync();
    }

    /** 结算页为订单选地址时打开 user_address 的方式 */
    private AppCompatActivity openForOrder(int type) {
        // A blank activity stands as the order page so the address unit's results go to it. type
        // is passed through as given, and the tests use 2 with addresses and 1 without.
        AppCompatActivity order = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Map<String, Object> constructParam = new HashMap<>();
        constructParam.put("action", "select");
        constructParam.put("type", type);
        Map<String, Object> options = new HashMap<>();
        options.put("constructParam", constructParam);
        Pdu.cmd.run(order, "openUnit", CommonUtil.genClickEventJson("user_address", options, null));
        return order;
    }

    /**
     * Reads a row's tv_title, which holds the consignee and the phone joined by two spaces.
     */
    private static String title(EasyRecyclerView list, int position) {
        return ((TextView) UserTestSupport.row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void fill(AddressEditActivity edit, String consignee, String phone, String address) {
        edit.etConsignee.setText(consignee);
        edit.etPhone.setText(phone);
        edit.etAddress.setText(address);
    }

    @Test
    public void anAddressIsAddedWithItsRegionPickedLevelByLevelThenEdited() throws Exception {
        AddressListActivity list = openFromSettings();
        UserTestSupport.click(list.btnAdd);
        Intent add = shadowOf(list).peekNextStartedActivity();
        AddressEditActivity edit = UserTestSupport.next(list, AddressEditActivity.class);
        assertEquals("新增收货地址", edit.tvTopbarTitle.getText().toString());
        // Saving an empty form fails first on the consignee, with the toast that asks for it.
        UserTestSupport.click(edit.btnSave);
        TestSupport.waitFor(() -> "请填写收货人".equals(ShadowToast.getTextOfLatestToast()));

        fill(edit, "张三", "13900000003", "天平路8号");
        // The region picker shows one AlertDialog per level. Items 0, 0, 0 and 1 pick province,
        // city, district and the second street, so the saved code extends 310104 to 310104012.
        UserTestSupport.click(edit.llRegion);
        for (int item : new int[]{0, 0, 0, 1}) {
            AlertDialog level = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(level).clickOnItem(item);
        }
        assertEquals("上海市 上海市 徐汇区 徐家汇街道", edit.etRegion.getText().toString());
        UserTestSupport.click(edit.btnSave);
        TestSupport.waitFor(edit::isFinishing);
        // The edit result is passed to the list by hand, and the list then shows one row. As the
        // only address, it is saved as the default with defaultX 1.
        shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(1, list.ervAddress.getRecyclerView().getAdapter().getItemCount());
        assertEquals("张三  13900000003", title(list.ervAddress, 0));
        AddressBean saved = JSON.parseArray(Pdu.dp.get("p.user.address"), AddressBean.class).get(0);
        assertEquals("310104012", saved.code);
        assertEquals(1, saved.defaultX);

        // fl_right opens the form filled with the row's data. Saving replaces the address rather
        // than adding one, so the list still holds a single entry.
        UserTestSupport.click(UserTestSupport.row(list.ervAddress, 0).findViewById(R.id.fl_right));
        edit = UserTestSupport.next(list, AddressEditActivity.class);
        assertEquals("张三", edit.etConsignee.getText().toString());
        edit.etAddress.setText("天平路9号");
        UserTestSupport.click(edit.btnSave);
        TestSupport.waitFor(edit::isFinishing);
        JSONArray addresses = Pdu.dp.getJsonArray("p.user.address");
        assertEquals(1, addresses.size());
        assertEquals("天平路9号", addresses.getJSONObject(0).getString("address"));
    }

    private AddressListActivity openFromSettings() throws Exception {
        // Row 3 of the settings button list opens the address list.
        cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity settings = UserTestSupport.settings();
        UserTestSupport.row((EasyRecyclerView) settings.findViewById(R.id.erv_btn), 3).performClick();
        return UserTestSupport.next(settings, AddressListActivity.class);
    }

    @Test
    public void anAddressPickedForAnOrderGoesBackToTheOrder() throws Exception {
        giveAddresses("张三", "李四");
        AppCompatActivity order = openForOrder(2);
        AddressListActivity list = UserTestSupport.next(order, AddressListActivity.class);
        assertEquals("李四  13900000001", title(list.ervAddress, 1));
        UserTestSupport.row(list.ervAddress, 1).performClick();

        // Picking row 1 for an order sets result code 4 and returns action reload with the chosen
        // address as JSON in options.
        assertEquals(4, shadowOf(list).getResultCode());
        Intent back = shadowOf(list).getResultIntent();
        assertEquals("reload", back.getStringExtra("action"));
        assertEquals("李四", JSON.parseObject(back.getStringExtra("options"), AddressBean.class).consignee);
    }

    @Test
    public void withoutAddressesTheOrderOpensTheFormAndGetsTheSavedAddressBack() throws Exception {
        AppCompatActivity order = openForOrder(1);
        AddressEditActivity edit = UserTestSupport.next(order, AddressEditActivity.class);
        TestSupport.waitFor(() -> "保存".equals(edit.btnSave.getText().toString()));
        // The short phone 139000 passes the consignee and region checks but fails the phone check.
        // With every level on item 0, the returned text ends with 天平路街道, the parts joined by
        // commas.
        fill(edit, "王五", "139000", "天平路1号");
        UserTestSupport.click(edit.llRegion);
        for (int i = 0; i < 4; i++) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        UserTestSupport.click(edit.btnSave);
        TestSupport.waitFor(() -> "请填写正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        edit.etPhone.setText("13900000005");
        UserTestSupport.click(edit.btnSave);
        TestSupport.waitFor(edit::isFinishing);
        // The form opened for an order returns the same result code 4 and the saved address in
        // options.
        assertEquals(4, shadowOf(edit).getResultCode());
        AddressBean back = JSON.parseObject(shadowOf(edit).getResultIntent().getStringExtra("options"), AddressBean.class);
        assertEquals("王五", back.consignee);
        assertEquals("上海市,上海市,徐汇区,天平路街道", back.text);
    }
}
