/*
 * Tests the portal page shown to a user who is not logged in. Its button labels come from unit
 * data loaded from the stub server, login and register open their pages, the try link signs up a
 * guest, and a failed load shows a retry panel. open waits for the login label because the labels
 * appear only once that load finishes.
 */
package cn.net.solvafen.study.units.portal.page;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_login.page.UserLoginActivity;
import cn.net.solvafen.study.units.user_reg.page.UserRegActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    private PortalActivity open() throws Exception {
        PortalActivity page = UnitPages.open("portal", null, PortalActivity.class);
        TestSupport.waitFor(() -> "登录".equals(page.btnLogin.getText().toString()));
        return page;
    }

    @Test
    public void theButtonsComeFromUnitDataAndOpenLogInAndRegister() throws Exception {
        // TestSupport.server() is called before the page opens so that the unit-data load can
        // reach the stub server.
        TestSupport.server();
        PortalActivity page = open();
        assertEquals("注册", page.btnRegister.getText().toString());
        assertEquals("先随便看看", page.tvUserTry.getText().toString());

        UnitPages.click(page.btnLogin);
        UnitPages.next(page, UserLoginActivity.class);
        UnitPages.click(page.btnRegister);
        UnitPages.next(page, UserRegActivity.class);
    }

    @Test
    public void theTryLinkSignsUpAGuestLoggedInOnThisDevice() throws Exception {
        StubServer server = TestSupport.server();
        PortalActivity page = open();

        // The guest gets the nickname 游客 in the pool and is bound to this device's client code on
        // the server, with an empty mobile in both places.
        UnitPages.click(page.tvUserTry);
        TestSupport.waitFor(() -> "游客".equals(Pdu.dp.get("p.user.profile.nickname")));

        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));
        assertEquals("", server.userOf(server.device(CommonUtil.getclientcode(Pdu.appContext))).getString("mobile"));
    }

    @Test
    public void afterAFailedLoadTheRetryPanelLoadsAgain() throws Exception {
        // With the server stopped before the page opens, the load fails: the retry panel shows and
        // the main layout stays hidden.
        TestSupport.server().stop();
        PortalActivity page = UnitPages.open("portal", null, PortalActivity.class);
        TestSupport.waitFor(() -> page.shuaxinLinear.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.linearlayout.getVisibility());

        // Calling server() again brings the stub server back before the retry button is tapped; a
        // successful reload swaps the two panels.
        TestSupport.server();
        UnitPages.click(page.shuaxinButton);
        TestSupport.waitFor(() -> "登录".equals(page.btnLogin.getText().toString()));
        assertEquals(View.VISIBLE, page.linearlayout.getVisibility());
        assertEquals(View.GONE, page.shuaxinLinear.getVisibility());
    }
}
