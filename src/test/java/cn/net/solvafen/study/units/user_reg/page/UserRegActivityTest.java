/*
 * Drives the user_reg page against a stub server. The nickname, phone, code and password fields
 * are filled and the resend and register buttons are clicked. The results are read from toasts,
 * from the app's data store under p.user, from the stub server's user record and from the dialogs
 * shown on the home page. The first test covers a wrong code, then the right one, then the
 * new-user coupon on the home page. The second covers an already registered phone and a blank
 * nickname.
 */
package cn.net.solvafen.study.units.user_reg.page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.widgets.dialog.GetCouponDialog;
import stubserver.AccountActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRegActivityTest {
    private StubServer server;
    private UserRegActivity page;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        page = UnitPages.open("user_reg", null, UserRegActivity.class);
        // The page title turns to 注册新账号 once the unit has set itself up, and the tests need that
        // before they act.
        TestSupport.waitFor(() -> "注册新账号".equals(page.tvTitle.getText().toString()));
    }

    /**
     * Sets all four fields without clicking anything, so each test decides when to submit.
     */
    private void fill(String nickname, String mobile, String code, String password) {
        page.etNick.setText(nickname);
        page.etPhone.setText(mobile);
        page.etAuthcode.setText(code);
        page.etPassword.setText(password);
    }

    @Test
    public void aCodeSentToThePhoneRegistersTheUserAndLogsThemIn() throws Exception {
        // The resend button stays disabled until a phone number is typed; setText alone enables
        // it.
        assertFalse(page.btnResend.isEnabled());
        page.etPhone.setText("13900000002");
        assertTrue(page.btnResend.isEnabled());
        UnitPages.click(page.btnResend);
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = AccountActions.sentCode(server, "13900000002");

        // Picks a code sure to differ from the real one: if the real code is 000000 it sends
        // 111111, otherwise 000000. The first submit therefore fails.
        fill("小红", "13900000002", "000000".equals(code) ? "111111" : "000000", "abc123");
        assertTrue(page.loging.isEnabled());
        UnitPages.click(page.loging);
        // A failed code leaves the page open, so the same button can be clicked again with the
        // right code.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        page.etAuthcode.setText(code);
        UnitPages.click(page.loging);
        // Success is seen by the app's store holding the new mobile under p.user.profile.mobile.
        TestSupport.waitFor(() -> "13900000002".equals(Pdu.dp.get("p.user.profile.mobile")));

        assertEquals("小红", Pdu.dp.get("p.user.profile.nickname"));
        // The stub server keeps the password exactly as entered, abc123.
        assertEquals("abc123", server.findUser("mobile", "13900000002").getString("password"));

        // 新用户送券, 到首页时领券框弹出一次
        UnitPages.next(page, MainPage.class);
        // The coupon dialog is found among every dialog shown so far, not only the latest one.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GetCouponDialog));
        assertEquals("全场立减5元", Pdu.dp.getJsonArray("p.user.coupon").getJSONObject(0).getString("name"));
        // The home passive-command list is empty once the dialog has been shown.
        assertEquals(0, Pdu.dp.getJsonArray("p.passivecmd.home").size());
        // 与注册同一秒的下一次同步不再把它带回来
        UnitPages.sync();
        assertEquals(0, Pdu.dp.getJsonArray("p.passivecmd.home").size());
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndABlankNicknameIsRefused() throws Exception {
        server.newUser("13800000001", "123456", "小明");
        page.etPhone.setText("13800000001");
        UnitPages.click(page.btnResend);
        TestSupport.waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountActions.sentCode(server, "13800000001"));

        // A nickname of two spaces counts as blank.
        fill("  ", "13900000002", "123456", "abc123");
        UnitPages.click(page.loging);
        // The toast is read straight after the click with no wait, so the blank nickname is
        // refused before any request goes out.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
