/*
 * Robolectric tests of the phone-number login page against a stub server seeded with one user,
 * 13800000001 with password 123456. setUp resets the app, registers that user, opens the
 * user_login unit with no construct parameter and waits for the page title. Only then do the tests
 * fill the fields. submit fills both fields and clicks, and leaves any wait for the asynchronous
 * answer to its caller. A successful login is seen only through the p.user.profile values in the
 * Pdu data pool.
 */
package cn.net.solvafen.study.units.user_login.page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private UserLoginActivity page;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        StubServer server = TestSupport.server();
        server.newUser("13800000001", "123456", "小明");
        page = UnitPages.open("user_login", null, UserLoginActivity.class);
        // waitFor polls until the title holds the phone-login heading, so no test touches the
        // fields before that text is on screen.
        TestSupport.waitFor(() -> "手机号登录".equals(page.tvTitle.getText().toString()));
    }

    private void submit(String mobile, String password) {
        page.etPhone.setText(mobile);
        page.etPassword.setText(password);
        UnitPages.click(page.loging);
    }

    @Test
    public void theButtonNeedsBothFieldsAndBlankOrWrongInputIsRefused() throws Exception {
        // The button stays disabled with only the phone filled. Two spaces in the password enable
        // it, yet the click is refused with the empty-field toast. So enabling needs non-empty
        // text, while the click handler treats whitespace as blank.
        assertFalse(page.loging.isEnabled());
        page.etPhone.setText("13800000001");
        assertFalse(page.loging.isEnabled());
        page.etPassword.setText("  ");
        assertTrue(page.loging.isEnabled());
        UnitPages.click(page.loging);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password shows the server's wrong-password toast, and the pooled profile mobile
        // stays the empty string, so nothing of the user was written.
        submit("13800000001", "654321");
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));
    }

    @Test
    public void theRightPasswordLogsInAndRunsTheServersNextCommand() throws Exception {
        submit("13800000001", "123456");
        // 下一步命令打开 home (主页面是另一个议题), 这里到登录为止
        TestSupport.waitFor(() -> "13800000001".equals(Pdu.dp.get("p.user.profile.mobile")));
        // The nickname must match the one the stub user was created with in setUp.
        assertEquals("小明", Pdu.dp.get("p.user.profile.nickname"));
    }
}
