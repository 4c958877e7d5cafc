/*
 * Robolectric tests for the settings page, opened as the user-centre setting row opens it. One
 * test checks row titles at fixed positions and that row 1 toggles isDark in the config
 * preferences. The other opens the account-deletion dialog from row 7, cancels once, then
 * confirms, and checks that the stub server no longer has the user and that the local user data
 * and device user id are gone. buttons() finds the dialog's button bar by position.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UserTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCenterSettingActivityTest {
    private JSONObject user;
    private UserCenterSettingActivity page;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = UserTestSupport.login();
        // 个人中心的 user_setting 行打开设置, 如 UserCenterFragment.onItemClick
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterSettingActivity.class);
        intent.putExtra("unit", UserTestSupport.userCenterUnit());
        intent.putExtra("pages_setting", UserTestSupport.page("setting"));
        page = Robolectric.buildActivity(UserCenterSettingActivity.class, intent).setup().get();
    }

    private static String title(android.view.View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** 注销确认框底部的 取消 | 确定注销 */
    private static ViewGroup buttons(Dialog dialog) {
        // The dialog's root is the first child of the content frame, and its last child is the bar
        // with cancel at index 0 and confirm at index 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void theRowsAreGroupedAndTheNightRowSwitchesDarkMode() {
        assertEquals("切换科目", title(UserTestSupport.row(page.ervBtn, 0)));
        assertEquals("注销账号", title(UserTestSupport.row(page.ervBtn, 7)));
        UserTestSupport.row(page.ervBtn, 1).performClick();
        assertTrue(page.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
        UserTestSupport.row(page.ervBtn, 1).performClick();
        // Each click flips the flag; the default of true here means the test would fail if the key
        // were missing, so it proves false was stored.
        assertFalse(page.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", true));
    }

    @Test
    public void theAccountIsDeletedOnlyAfterTheConfirmation() throws Exception {
        UserTestSupport.row(page.ervBtn, 7).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        buttons(dialog).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog: the server still has the account.
        assertNotNull(StubServer.ensureStarted().user(user.getString("id")));

        UserTestSupport.row(page.ervBtn, 7).performClick();
        // A new dialog is fetched, because the first one was dismissed.
        buttons(ShadowDialog.getLatestDialog()).getChildAt(2).performClick();
        // Deletion removes the server account and empties the local p.user object; the test waits
        // for both together.
        TestSupport.waitFor(() -> StubServer.ensureStarted().user(user.getString("id")) == null
                && Pdu.dp.getJsonObject("p.user").isEmpty());
        assertNull(UserTestSupport.device().getUserId());
    }
}
