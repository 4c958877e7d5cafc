/*
 * Robolectric tests for the "me" tab of the main screen after logging in with the gk group and
 * gk_math subject. open() goes home, taps the fifth bottom tab, takes the shown UserCenterFragment
 * and waits for the nickname, and both tests then read rows of the fragment's ervBtn list through
 * text(). The first test checks the header, the menu and the button rows, then uses the last row
 * to log out and move to PortalActivity. The second edits the user JSON kept in the field to make
 * the user a factor, pushes it and reloads the fragment.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.portal.page.PortalActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private JSONObject user;
    private MainPage main;
    private UserCenterFragment centre;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = MainScreen.login("gk", "gk_math");
    }

    private void open() throws Exception {
        main = MainScreen.home();
        MainScreen.tap(main, R.id.home_buttom_linear5);
        centre = MainScreen.shown(main, UserCenterFragment.class);
        // The nickname appearing shows the user data has been bound; reading the header earlier
        // could find empty views.
        TestSupport.waitFor(() -> "小明".contentEquals(centre.tvUserNickName.getText()));
    }

    /**
     * Reads the TextView with the given id inside row number row of ervBtn, counting from 0.
     */
    private String text(int row, int id) {
        return ((TextView) UserTestSupport.row(centre.ervBtn, row).findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderMenuAndButtonsShowAndLogOutRunsTheServersNextCommand() throws Exception {
        open();
        assertEquals("我的", centre.tvTopbarTitle.getText().toString());
        assertEquals("13800000001", centre.tvUserMobile.getText().toString());
        // 4 项菜单, 其间 3 个空白
        assertEquals(7, centre.llMenu.getChildCount());
        assertEquals("当前科目", text(0, R.id.tv_title));
        assertEquals("数学", text(0, R.id.tv_subtitle));
        assertEquals("获取VIP", text(1, R.id.tv_subtitle));
        // Row 6 holds the balance, zero for the freshly logged-in user.
        assertEquals("余额 0 元", text(6, R.id.tv_subtitle));

        // The logout row is found from the adapter count rather than a fixed index, because the
        // number of rows changes with the user, as the distribution test shows.
        int last = centre.ervBtn.getAdapter().getItemCount() - 1;
        assertEquals("退出登录", text(last, R.id.tv_title));
        UserTestSupport.row(centre.ervBtn, last).performClick();
        // Logging out empties the stored p.user object and clears the device's user id, and the
        // main page finishes after starting the portal.
        TestSupport.waitFor(() -> Pdu.dp.getJsonObject("p.user").isEmpty());
        assertNull(UserTestSupport.device().getUserId());
        UnitPages.next(main, PortalActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDistributionButtonShowsOnlyForAFactor() throws Exception {
        open();
        for (int i = 0; i < centre.ervBtn.getAdapter().getItemCount(); i++) {
            View row = UserTestSupport.row(centre.ervBtn, i);
            TextView title = row.findViewById(R.id.tv_title);
            // Rows without a tv_title view pass; no titled row may be the distribution centre yet.
            assertTrue(title == null || !"推广中心".contentEquals(title.getText()));
        }

        // Setting is_factor to "1", pushing the user and reloading the fragment with an empty
        // argument is enough for row 7 to become the distribution centre.
        user.getJSONObject("p").getJSONObject("distribution").put("is_factor", "1");
        MainScreen.push(user);
        centre.reload("");
        assertEquals("推广中心", text(7, R.id.tv_title));
    }
}
