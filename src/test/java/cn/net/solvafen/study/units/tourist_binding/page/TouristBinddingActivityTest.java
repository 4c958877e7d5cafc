/*
 * Tests for TouristBinddingActivity, with a guest logged in on this device. Binding a phone with
 * an SMS code leads to TouristSuccessActivity, and logging in to an existing account from this
 * page also ends there. setUp creates a user with an empty phone and password, logs it in against
 * this device's client code and syncs. It opens the page only after all of that.
 */
package cn.net.solvafen.study.units.tourist_binding.page;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_login.page.UserLoginActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.AccountActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouristBinddingActivityTest {
    private StubServer server;
    private TouristBinddingActivity page;

    /**
     * 本设备上登录的是游客
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), server.newUser("", "", "游客"));
        UnitPages.sync();
        page = UnitPages.open("tourist_binding", null, TouristBinddingActivity.class);
    }

    @Test
    public void aCodeSentToThePhoneBindsTheGuestAndTheSuccessPageShowsTheNumber() throws Exception {
        assertEquals("绑定手机号", page.tvTitle.getText().toString());
        // Sending with an empty phone is refused by a toast.
        UnitPages.click(page.btnSend);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        page.etPhone.setText("13900000003");
        UnitPages.click(page.btnSend);
        // The test waits for the sent toast before it asks AccountActions.sentCode for the code
        // the server issued to that number.
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        page.etCode.setText(AccountActions.sentCode(server, "13900000003"));
        UnitPages.click(page.btnBinding);
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        // The success page shows the bound number, and its back button finishes both the success
        // page and the binding page.
        TouristSuccessActivity success = UnitPages.next(page, TouristSuccessActivity.class);
        assertEquals("您的账号已绑定手机号 13900000003", success.tvResult.getText().toString());
        UnitPages.click(success.btnBack);
        assertTrue(page.isFinishing() && success.isFinishing());
    }

    @Test
    public void loggingInWithAnExistingAccountFromHereAlsoEndsOnTheSuccessPage() throws Exception {
        // The existing account is created on the server before the login page opens.
        server.newUser("13800000001", "123456", "小明");
        UnitPages.click(page.btnLogin);
        UserLoginActivity login = UnitPages.next(page, UserLoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        UnitPages.click(login.findViewById(R.id.loging));
        TestSupport.waitFor(login::isFinishing);

        // The login page returns action reload as its result. The test delivers that result to the
        // binding page with receiveResult, using the login page's own intent as the request, after
        // which the success page shows the account's phone.
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("reload", result.getStringExtra("action"));
        shadowOf(page).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), result);
        TouristSuccessActivity success = UnitPages.next(page, TouristSuccessActivity.class);
        assertEquals("您的账号已绑定手机号 13800000001", success.tvResult.getText().toString());
    }
}
