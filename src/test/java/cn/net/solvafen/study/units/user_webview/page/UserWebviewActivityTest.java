/*
 * Robolectric tests of the user_webview page, run against a stub server. Each test starts from a
 * reset app with synced unit pages and opens the page through the helper below, with a "wv"
 * construct parameter. Each then checks what the WebView loaded through its Robolectric shadow.
 * The cases cover opening the page from the login agreement button, sharing a URL page, HTML given
 * as an object or as text, and a server-driven data pool update.
 */
package cn.net.solvafen.study.units.user_webview.page;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_login.page.UserLoginActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.widgets.dialog.BottomShareDialog;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserWebviewActivityTest {
    /**
     * Only the last test uses the stub server, to create and log in a user.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        UnitPages.sync();
    }

    /**
     * wv is spliced into the JSON text as is, so it must itself be valid JSON; an object literal
     * and a quoted string both parse, and the HTML test relies on both.
     */
    private static UserWebviewActivity open(String wv) {
        return UnitPages.open("user_webview", JSON.parse("{\"constructParam\":{\"wv\":" + wv + "}}"), UserWebviewActivity.class);
    }

    @Test
    public void theAgreementLinkOfTheLogInPageOpensTheAgreementUrl() throws Exception {
        UserLoginActivity login = UnitPages.open("user_login", null, UserLoginActivity.class);
        UnitPages.click(login.findViewById(R.id.btn_agreement));
        UserWebviewActivity page = UnitPages.next(login, UserWebviewActivity.class);

        assertEquals("http://app.example/v1/wv/agreement", shadowOf(page.urlActionWebView).getLastLoadedUrl());
    }

    @Test
    public void aNewsPageIsSharedWithItsNumber() {
        // The URL carries the number 42 as wb_no next to an unrelated parameter a=1.
        UserWebviewActivity page = open("{\"url\":\"http://app.example/v1/wv/news?a=1&wb_no=42\",\"model\":\"url\"}");
        assertEquals("http://app.example/v1/wv/news?a=1&wb_no=42", shadowOf(page.urlActionWebView).getLastLoadedUrl());

        UnitPages.click(page.llTopbarRight);
        BottomShareDialog share = (BottomShareDialog) ShadowDialog.getLatestDialog();
        ((GridView) share.findViewById(R.id.grid_view)).performItemClick(null, 5, 5);
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/v1/wv/share/news?no=42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void htmlWithQuotesIsShownWholeAlsoFromAWebObjectGivenAsText() {
        UserWebviewActivity page = open("{\"model\":\"html\",\"html\":\"<p class=\\\"a\\\">学习助手</p>\"}");
        assertEquals("<p class=\"a\">学习助手</p>", shadowOf(page.urlActionWebView).getLastLoadDataWithBaseURL().data);

        // toJSONString of a String yields a quoted JSON string, so wv arrives as text rather than
        // an object.
        page = open(JSON.toJSONString("{\"model\":\"html\",\"html\":\"<p class=\\\"b\\\">学习助手</p>\"}"));
        assertEquals("<p class=\"b\">学习助手</p>", shadowOf(page.urlActionWebView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anHtmlPageIsShownAndTheServerCanHaveItUpdateTheDataPool() throws Exception {
        UserWebviewActivity page = open("{\"model\":\"html\",\"html\":\"<p>学习助手</p>\"}");
        assertEquals("<p>学习助手</p>", shadowOf(page.urlActionWebView).getLastLoadDataWithBaseURL().data);

        JSONObject user = server.newUser("13800000001", "123456", "小明");
        // The device is keyed by this app's client code, so the server can tie the page's later
        // request to the logged-in user.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        Pdu.cmd.run(page, "doFunction", "{\"function\":\"update_dp\"}");
        // The update finishes asynchronously, so the test waits for the nickname to show up in the
        // data pool.
        TestSupport.waitFor(() -> "小明".equals(Pdu.dp.get("p.user.profile.nickname")));
    }
}
