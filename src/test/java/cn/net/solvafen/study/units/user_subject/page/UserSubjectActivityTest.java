/*
 * Tests the subject picker reached from the settings page. setUp gives the logged-in user group gk
 * and subject gk_math and pushes that record to the stub server. It then syncs, opens the settings
 * page and clicks its first row, expecting UserSubjectActivity next. The first test switches group
 * through a popup window, narrows the subjects by a level filter, and picks a subject. It then
 * checks the saved setting, the current subject and the result intent. The second test checks that
 * the bottom area bar starts another page.
 */
package cn.net.solvafen.study.units.user_subject.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity;
import cn.net.solvafen.study.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSubjectActivityTest {
    private UserCenterSettingActivity settings;
    private UserSubjectActivity page;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        JSONObject user = UserTestSupport.login();
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "gk");
        setting.put("subject", "gk_math");
        // Sends the edited record to the stub server, so the sync below brings gk and gk_math into
        // the app.
        stubserver.StubServer.ensureStarted().pushUser(user);
        UserTestSupport.sync();
        // 设置页的 切换科目 行: openUnit user_subject
        settings = UserTestSupport.settings();
        // Row 0 of the settings list is cast to EasyRecyclerView here because findViewById returns
        // it untyped in this call.
        UserTestSupport.row((EasyRecyclerView) settings.findViewById(R.id.erv_btn), 0).performClick();
        page = UserTestSupport.next(settings, UserSubjectActivity.class);
        // The subject adapter is set asynchronously; the tests read its item count, so they wait
        // for it.
        TestSupport.waitFor(() -> page.rvSubject.getAdapter() != null);
    }

    /**
     * Returns the R.id.title text of the row at position, with the row fetched through
     * UserTestSupport.row.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) UserTestSupport.row(list, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aGroupItsExtendFilterAndASubjectAreChosenAndSaved() throws Exception {
        // Group gk is shown as 高中 and offers two subjects.
        assertEquals("高中", page.tvTopbarTitle.getText().toString());
        assertEquals(2, page.rvSubject.getAdapter().getItemCount());

        UserTestSupport.click(page.flTopbarMiddle);
        // The group picker is a popup window, not an Activity, so it is taken from the application
        // shadow as the latest popup.
        PopupWindow groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EasyRecyclerView groupList = groups.getContentView().findViewById(R.id.rv_subject_group);
        // Row 1 of the group list is the 职业资格 group, which also offers two subjects.
        UserTestSupport.row(groupList, 1).performClick();
        assertEquals("职业资格", page.tvTopbarTitle.getText().toString());
        assertEquals(2, page.rvSubject.getAdapter().getItemCount());

        // 级别: 中级 只留下中级的科目
        UserTestSupport.row(page.rvSubjectExtand, 0).performClick();
        // After row 0 of the level list is clicked, position 2 holds 中级.
        assertEquals("中级", title(page.rvSubjectExtand, 2));
        UserTestSupport.row(page.rvSubjectExtand, 2).performClick();
        // The 中级 filter leaves one subject out of the two.
        assertEquals(1, page.rvSubject.getAdapter().getItemCount());
        assertEquals("中级会计实务", title(page.rvSubject, 0));

        UserTestSupport.row(page.rvSubject, 0).performClick();
        // Choosing a subject finishes the page; the saved values are read only after that.
        TestSupport.waitFor(page::isFinishing);
        assertEquals("kj_middle_sh", Pdu.dp.get("p.user.setting.subject"));
        // The chosen level is stored as the code middle at index 0 of subject_extend.
        assertEquals("middle", Pdu.dp.getJsonArray("p.user.setting.subject_extend").getString(0));
        // 首页等处读取的当前科目
        assertEquals("中级会计实务", CommonUtil.getSubject().name);
        // The page hands back a result intent whose action extra is reload.
        assertEquals("reload", shadowOf(page).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void theAreaBarOpensTheAreaPicker() {
        // The area bar starts with no child views.
        assertTrue(page.llBottomArea.getChildCount() == 0);
        UserTestSupport.click(page.llSubjectBottom);
        // Only the class name of the started intent is compared, as a string; the area page itself
        // is never built.
        assertEquals("cn.net.solvafen.study.units.user_area.page.UserAreaActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
