/*
 * Robolectric tests for the area picker opened from the subject page of a logged-in user whose
 * setting is changed to the kj group and kj_basic subject before syncing. setUp reaches the
 * subject page through the settings screen and keeps it in the shared field subject. Each test
 * taps that page's bottom bar to start UserAreaActivity, picks tags or a first-level row,
 * confirms, and checks the area key stored under p.user.setting.area. The first test also hands
 * the picker's result back to the subject page and checks that the page's area bar and subject
 * list change.
 */
package cn.net.solvafen.study.units.user_area.page;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.user_subject.page.UserSubjectActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAreaActivityTest {
    private UserSubjectActivity subject;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        JSONObject user = UserTestSupport.login();
        // The setting is edited inside the object returned by login and only then pushed and
        // synced, so the stub server and the device hold the kj subject before the subject page
        // opens.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "kj");
        setting.put("subject", "kj_basic");
        StubServer.ensureStarted().pushUser(user);
        UserTestSupport.sync();
        // 科目页底部的地区栏: openUnit user_area
        subject = openSubject();
    }

    /**
     * Row 0 of the settings list opens the subject page; the wait needs both the RecyclerView and
     * its adapter, because the first test later reads the item count and rows from it.
     */
    private UserSubjectActivity openSubject() throws Exception {
        cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity settings = UserTestSupport.settings();
        UserTestSupport.row((EasyRecyclerView) settings.findViewById(R.id.erv_btn), 0).performClick();
        UserSubjectActivity page = UserTestSupport.next(settings, UserSubjectActivity.class);
        TestSupport.waitFor(() -> page.findViewById(R.id.rv_subject) != null
                && ((RecyclerView) page.findViewById(R.id.rv_subject)).getAdapter() != null);
        return page;
    }

    /** 右侧第 row 组的标签 */
    private static TagFlowLayout tags(UserAreaActivity page, int row) {
        // The right-hand groups are rows of rv_area_2, and each row holds a TagFlowLayout whose
        // child views are the clickable tags.
        EasyRecyclerView groups = page.findViewById(R.id.rv_area_2);
        return UserTestSupport.row(groups, row).findViewById(R.id.id_flowlayout);
    }

    @Test
    public void aChosenAreaIsSavedAndTheSubjectPageReloadsWithItsSubjects() throws Exception {
        UserTestSupport.click(subject.findViewById(R.id.ll_subject_bottom));
        // The bottom bar only leaves an Intent behind; the page is built by hand from that same
        // Intent so its result can be delivered back against it.
        Intent opened = shadowOf(subject).getNextStartedActivity();
        UserAreaActivity page = org.robolectric.Robolectric.buildActivity(UserAreaActivity.class, opened).setup().get();
        TestSupport.waitFor(() -> page.findViewById(R.id.rv_area_2) != null);
        TextView confirm = page.findViewById(R.id.tv_topbar_right);
        assertEquals("确定", confirm.getText().toString());
        // Confirm in the top bar stays disabled until an area is chosen.
        assertFalse(confirm.isEnabled());

        // 上海 · 市区: 徐汇区, 浦东新区; 选浦东新区再改选徐汇区
        ((ViewGroup) tags(page, 0)).getChildAt(1).performClick();
        ((ViewGroup) tags(page, 0)).getChildAt(0).performClick();
        // Picking tag 1 and then tag 0 leaves only index 0 selected, so the selection is single
        // and the static curAreaKey follows the last pick.
        assertEquals("[0]", tags(page, 0).getSelectedList().toString());
        assertEquals("sh_xh", UserAreaActivity.curAreaKey);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        TestSupport.waitFor(page::isFinishing);
        // Confirming finishes the page after writing the key into the stored user setting.
        assertEquals("sh_xh", Pdu.dp.get("p.user.setting.area"));

        Intent result = shadowOf(page).getResultIntent();
        assertEquals("reload", result.getStringExtra("action"));
        // Delivering the result with the original Intent and the page's result code lets the
        // subject page act on the reload action; its area bar is then expected to hold one entry.
        shadowOf(subject).receiveResult(opened, shadowOf(page).getResultCode(), result);
        TestSupport.waitFor(() -> subject.findViewById(R.id.ll_bottom_area) != null
                && ((ViewGroup) subject.findViewById(R.id.ll_bottom_area)).getChildCount() == 1);
        ViewGroup bar = subject.findViewById(R.id.ll_bottom_area);
        assertEquals("徐汇区", ((TextView) bar.getChildAt(0)).getText().toString());
        // 有地区后只列出该地区的科目
        RecyclerView subjects = subject.findViewById(R.id.rv_subject);
        // Once an area is set, the subject list narrows from all kj subjects to the single one
        // tied to that district.
        assertEquals(1, subjects.getAdapter().getItemCount());
        assertEquals("中级会计实务", ((TextView) UserTestSupport.row(subjects, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void onlyTheFirstLevelMayBeChosenToo() throws Exception {
        UserTestSupport.click(subject.findViewById(R.id.ll_subject_bottom));
        UserAreaActivity page = UserTestSupport.next(subject, UserAreaActivity.class);
        TestSupport.waitFor(() -> page.findViewById(R.id.rv_area_2) != null);
        // Row 1 of the first-level list swaps the right-hand groups; idling the main looper lets
        // the new tags be laid out before their text is read.
        UserTestSupport.row((EasyRecyclerView) page.findViewById(R.id.erv_area_1), 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A tag's label sits one level below the tag's own view, hence the double getChildAt.
        assertEquals("海淀区", ((TextView) ((ViewGroup) ((ViewGroup) tags(page, 0)).getChildAt(0)).getChildAt(0)).getText().toString());
        // Confirm is clicked with no tag touched, so the stored key is that of the first-level row
        // itself.
        page.findViewById(R.id.tv_topbar_right).performClick();
        TestSupport.waitFor(page::isFinishing);
        assertEquals("bj", Pdu.dp.get("p.user.setting.area"));
    }
}
