/*
 * Robolectric tests of the feedback page. setUp logs in, opens the settings page and taps its row
 * 4, and each test works on the feedback page that row starts. The first test checks the contact
 * rows and that the telephone row starts the dialer with a tel: URI. The second checks that the
 * send button enables on any text, refuses blank text with a toast, and on real text submits it,
 * closes the page and leaves the text in the user's feedback array.
 */
package cn.net.solvafen.study.units.user_feedback.page;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {
    /**
     * The user from login; the last assert reads the submitted feedback off this same object.
     */
    private JSONObject user;
    private UserFeedbackActivity page;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = UserTestSupport.login();
        // 设置页的 意见反馈 行: openUnit user_feedback
        UserCenterSettingActivity settings = UserTestSupport.settings();
        // Row 4 of the settings list is the feedback entry, per the comment above.
        UserTestSupport.row((EasyRecyclerView) settings.findViewById(R.id.erv_btn), 4).performClick();
        page = UserTestSupport.next(settings, UserFeedbackActivity.class);
    }

    @Test
    public void theContactRowsShowAndTheTelephoneOneOpensTheDialer() {
        assertEquals("其他联系方式", page.tvDescription.getText().toString());
        // The page lists five contact rows, and row 2 is the telephone one.
        assertEquals(5, page.ervBtn.getRecyclerView().getAdapter().getItemCount());
        android.view.View tel = UserTestSupport.row(page.ervBtn, 2);
        assertEquals("400-000-0000", ((TextView) tel.findViewById(R.id.tv_subtitle)).getText().toString());
        tel.findViewById(R.id.btn).performClick();
        // The dial Intent's data is "tel:" plus the number shown in the row's subtitle.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void blankTextIsRefusedAndTheFeedbackIsSentThenThePageCloses() throws Exception {
        // The send area starts disabled and enables on any typed text, spaces included; blank text
        // is refused only on click, with a toast.
        assertFalse(page.llTopbarRight.isEnabled());
        page.etFeedback.setText("   ");
        assertTrue(page.llTopbarRight.isEnabled());
        UserTestSupport.click(page.llTopbarRight);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        page.etFeedback.setText("希望增加夜间模式的字号设置");
        UserTestSupport.click(page.llTopbarRight);
        // Sending is asynchronous, so the test waits for the page to finish before checking the
        // stored text and the thank-you toast.
        TestSupport.waitFor(page::isFinishing);
        assertEquals("希望增加夜间模式的字号设置", user.getJSONArray("feedback").getString(0));
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
