/*
 * Robolectric tests of the password-recovery page against a stub server. setUp registers a user,
 * whose password the second test replaces. The first test checks the field checks in the order
 * they fire: phone on resend, then code, then a password made only of spaces. The second test
 * reaches the page from the login page's forgot-password link and sends a code, which
 * AccountActions.sentCode reads from the server. It shows a wrong code refused and the right one
 * resetting the password, after which the page closes on its own.
 */
package cn.net.solvafen.study.units.user_findpassword.page;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_login.page.UserLoginActivity;
import stubserver.AccountActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFindpasswordActivityTest {
    /**
     * Kept so the second test can read the sent code and the stored password.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        server.newUser("13800000001", "123456", "小明");
    }

    @Test
    public void anEmptyPhoneAnEmptyCodeAndABlankPasswordAreRefused() throws Exception {
        UserFindpasswordActivity page = UnitPages.open("user_findpassword", null, UserFindpasswordActivity.class);
        // The test waits for the title to be filled before using the fields.
        TestSupport.waitFor(() -> "找回密码".equals(page.tvTitle.getText().toString()));

        UnitPages.click(page.btnResend);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        page.etPhone.setText("13800000001");
        page.etPassword.setText("abcdef");
        // loging is the submit button; with phone and password filled, the code is the first field
        // it complains about.
        UnitPages.click(page.loging);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        page.etAuthcode.setText("123456");
        // A password of only spaces gets the no-spaces message, not an empty one.
        page.etPassword.setText("   ");
        UnitPages.click(page.loging);
        assertEquals("密码不能含有空格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheLogInPageACodeSentToThePhoneSetsANewPassword() throws Exception {
        UserLoginActivity login = UnitPages.open("user_login", null, UserLoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        UnitPages.click(login.findViewById(R.id.forget_password));
        UserFindpasswordActivity page = UnitPages.next(login, UserFindpasswordActivity.class);
        // The phone typed on the login page is passed on, so the resend button is already enabled.
        assertEquals("13800000001", page.etPhone.getText().toString());
        assertTrue(page.btnResend.isEnabled());

        UnitPages.click(page.btnResend);
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays disabled after a successful send, which blocks a second send right
        // away.
        assertFalse(page.btnResend.isEnabled());
        String code = AccountActions.sentCode(server, "13800000001");

        // Picks a code sure to differ from the real one: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        page.etAuthcode.setText("000000".equals(code) ? "111111" : "000000");
        page.etPassword.setText("654321");
        UnitPages.click(page.loging);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        page.etAuthcode.setText(code);
        UnitPages.click(page.loging);
        TestSupport.waitFor(() -> "密码已重置，请用新密码登录".equals(ShadowToast.getTextOfLatestToast()));

        // The page closes on a delay after the success toast, so two seconds of main-looper time
        // are run before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
        // The server record now holds the new password, so the reset took effect on the server.
        assertEquals("654321", server.findUser("mobile", "13800000001").getString("password"));
    }
}
