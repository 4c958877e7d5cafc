/*
 * Robolectric tests for StartupFirstActivity. With a server, the page shows the privacy UrlDialog,
 * two guide pages with two dots, and a button whose label changes once data arrives; on the last
 * page that button opens the portal. With the server stopped, the button offers a retry that
 * reloads in place.
 */
package cn.net.solvafen.study.units.startup_first.page;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.portal.page.PortalActivity;
import cn.net.solvafen.study.widgets.dialog.UrlDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupFirstActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void thePrivacyPromptAndTwoGuidePagesLeadToTheServersNextCommand() throws Exception {
        TestSupport.server();
        StartupFirstActivity page = UnitPages.open("startup_first", null, StartupFirstActivity.class);

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof UrlDialog && privacy.isShowing());
        assertEquals(2, page.vpStartupFirst.getAdapter().getCount());
        assertEquals(2, page.logDians.getChildCount());
        TestSupport.waitFor(() -> "立即体验".equals(page.btnGoNow.getText().toString()));

        // On the second and last page the container becomes visible and the dots hide, so only
        // then is the button reachable.
        page.vpStartupFirst.setCurrentItem(1);
        assertEquals(View.VISIBLE, page.flContainer.getVisibility());
        assertEquals(View.GONE, page.logDians.getVisibility());
        UnitPages.click(page.btnGoNow);
        UnitPages.next(page, PortalActivity.class);
    }

    @Test
    public void pressedBeforeTheDataCameTheButtonLoadsAgain() throws Exception {
        // The server is stopped before opening, so loading fails and the button appears with the
        // retry label.
        TestSupport.server().stop();
        StartupFirstActivity page = UnitPages.open("startup_first", null, StartupFirstActivity.class);
        TestSupport.waitFor(() -> page.btnGoNow.getVisibility() == View.VISIBLE);
        assertEquals("点击重试", page.btnGoNow.getText().toString());

        // The server is obtained again before the press. performClick shows progress and starts no
        // page, and the label turns into the go-now text once the data loads.
        TestSupport.server();
        page.btnGoNow.performClick();
        assertEquals(View.VISIBLE, page.pbLoading.getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
        TestSupport.waitFor(() -> "立即体验".equals(page.btnGoNow.getText().toString()));
    }
}
