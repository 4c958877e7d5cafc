/*
 * Robolectric tests for StartupActivity, reached the way the app starts, through LaunchActivity.
 * They cover the first run opening the guide and a later run that talks to the server, stores its
 * time, goes on to the portal and reports a location. They also cover an upgrade prompt whose
 * confirm keeps the page loading, and a stopped server that shows the retry bar. setUp resets the
 * app and grants phone-state and storage permissions before each launch. tearDown clears the test
 * location set on LocationClient so it does not carry into other tests.
 */
package cn.net.solvafen.study.units.startup.page;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.LaunchActivity;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.portal.page.PortalActivity;
import cn.net.solvafen.study.units.startup_first.page.StartupFirstActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.widgets.dialog.ConfirmDialog;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        LocationClient.setTestLocation(null);
    }

    /**
     * Runs LaunchActivity through setup and takes the StartupActivity it started, so each test
     * begins from the real entry point.
     */
    private StartupActivity launch() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        return UnitPages.next(launcher, StartupActivity.class);
    }

    /**
     * Uses peekNextStartedActivity, which leaves the intent in place, so the caller can still take
     * it with UnitPages.next afterwards.
     */
    private static void waitForNextPage(StartupActivity page) throws Exception {
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    }

    @Test
    public void theFirstRunOpensTheGuideAndCloses() {
        // No sync is done here, which this test treats as the first run. The page finishes itself
        // and starts StartupFirstActivity.
        StartupActivity page = launch();

        assertTrue(page.isFinishing());
        assertEquals(StartupFirstActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunsAskTheServerRunItsNextCommandAndSendTheLocationWithTheNextRequest() throws Exception {
        StubServer server = TestSupport.server();
        // Syncing before launch makes this a later run. Location permission is granted only in
        // this test, and the network fix supplies longitude 116.4, latitude 39.9 and the city.
        UnitPages.sync();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setCity("北京市");
        LocationClient.setTestLocation(fix);

        StartupActivity page = launch();
        waitForNextPage(page);

        // A nonzero serverTime in the common preferences shows that the server's time was stored
        // from its answer.
        assertTrue(page.getSharedPreferences("common", Context.MODE_PRIVATE).getLong("serverTime", 0) != 0);
        UnitPages.next(page, PortalActivity.class);
        // The location travels with the request after the portal opens, so the test polls the
        // server's record for this device's client code. The longitude is stored as the string
        // 116.4, and the city sits inside a nested JSON string under location.
        TestSupport.waitFor(() -> server.device(CommonUtil.getclientcode(Pdu.appContext)).getLocation() != null);
        JSONObject location = server.device(CommonUtil.getclientcode(Pdu.appContext)).getLocation();
        assertEquals("116.4", location.getString("longitude"));
        assertEquals("北京市", JSONObject.parseObject(location.getString("location")).getString("city"));
    }

    @Test
    public void anUpgradePromptRunsTheUpgradeFunctionOfThePage() throws Exception {
        // With a newer latest version on the server, startup shows a ConfirmDialog. Confirming it
        // leaves the loading indicator shown and starts no next page.
        TestSupport.server().setLatestVersion("a_9.0.0.0");
        UnitPages.sync();

        StartupActivity page = launch();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        UnitPages.click(confirm.findViewById(R.id.submit));

        assertTrue(page.loading.isShow());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void whenTheServerIsDownTheRetryButtonAsksAgain() throws Exception {
        // The server is stopped after the sync, so the launch request fails and the retry bar
        // appears with a network-failure toast.
        UnitPages.sync();
        TestSupport.server().stop();

        StartupActivity page = launch();
        TestSupport.waitFor(() -> page.shuaxinLinear.getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());

        // The server is obtained again so the retry gets an answer. The click hides the retry bar
        // at once, and startup then goes on to the portal.
        TestSupport.server();
        UnitPages.click(page.shuaxinButton);
        assertEquals(View.GONE, page.shuaxinLinear.getVisibility());
        waitForNextPage(page);
        UnitPages.next(page, PortalActivity.class);
    }
}
