/*
 * Robolectric tests for the forms reached from the personal-info page: nickname, password, bound
 * mobile and the reporter profile. setUp logs in and builds UserCenterInfoActivity with the same
 * extras as the profile header, and each test clicks one row of its ervBtn list and takes the page
 * it starts. Each test first gives bad input and checks the refusal toast, then submits valid
 * input and checks the local store and, for password and mobile, the user object returned by
 * login. sentCode reads the verification code the stub server recorded for a mobile so the tests
 * can type it in.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UserTestSupport;
import stubserver.AccountActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人资料中的各表单: 昵称、密码、绑定手机、详细资料/小记者认证
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterInfoFormsTest {
    private JSONObject user;
    /**
     * The info page built in setUp, whose rows start every form.
     */
    private UserCenterInfoActivity info;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = UserTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterInfoActivity.class);
        intent.putExtra("unit", UserTestSupport.userCenterUnit());
        for (String[] extra : new String[][]{{"pages_userinfo", "userinfo"}, {"pages_userinfo_mobile", "userinfo_mobile"},
                {"pages_userinfo_nickname", "userinfo_nickname"}, {"pages_userinfo_reporter", "user_reporter"},
                {"pages_userinfo_password", "userinfo_password"}}) {
            // Pairs of intent key and page name; the reporter key is filled from the user_reporter
            // page.
            intent.putExtra(extra[0], UserTestSupport.page(extra[1]));
        }
        info = Robolectric.buildActivity(UserCenterInfoActivity.class, intent).setup().get();
    }

    private String sentCode(String mobile) throws Exception {
        // The code exists on the server only after the send request reaches it, so the test waits
        // for it before going on.
        TestSupport.waitFor(() -> AccountActions.sentCode(StubServer.ensureStarted(), mobile) != null);
        // 发送验证码的回复也要先在页面上处理完, 它的提示才不会盖过后面的
        TestSupport.finishRequests();
        // Read once more after the pending requests finish; it is the same code found while
        // waiting.
        return AccountActions.sentCode(StubServer.ensureStarted(), mobile);
    }

    @Test
    public void aNewNicknameIsSavedAndABlankOneRefused() throws Exception {
        UserTestSupport.row(info.ervBtn, 1).performClick();
        UserCenterInfoNicknameActivity page = UserTestSupport.next(info, UserCenterInfoNicknameActivity.class);
        // A nickname of spaces counts as empty and is refused with a toast, with no save.
        page.metNickname.setText("   ");
        UserTestSupport.click(page.btnComplete);
        assertEquals("请输入修改昵称", ShadowToast.getTextOfLatestToast());

        page.metNickname.setText("小明明");
        UserTestSupport.click(page.btnComplete);
        TestSupport.waitFor(page::isFinishing);
        assertEquals("小明明", Pdu.dp.get("p.user.profile.nickname"));
        // The page returns a reload action so the info page can refresh its rows.
        assertEquals("reload", shadowOf(page).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void thePasswordChangesWithTheCodeSentToTheMobileAndNotWithAWrongCodeOrBlankPassword() throws Exception {
        UserTestSupport.row(info.ervBtn, 3).performClick();
        UserCenterInfoPasswordActivity page = UserTestSupport.next(info, UserCenterInfoPasswordActivity.class);
        // Spaces in the password are refused even with a code typed in.
        page.metPassword.setText("      ");
        page.metAuthcode.setText("1");
        UserTestSupport.click(page.btnComplete);
        assertEquals("密码不能含有空格", ShadowToast.getTextOfLatestToast());

        page.metPassword.setText("abc123");
        UserTestSupport.click(page.btnResend);
        String code = sentCode("13800000001");
        // The wrong code is chosen so that it differs from the real one whatever the server sent.
        page.metAuthcode.setText("000000".equals(code) ? "111111" : "000000");
        UserTestSupport.click(page.btnComplete);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the password on the user object at its login value.
        assertEquals("123456", user.getString("password"));

        page.metAuthcode.setText(code);
        UserTestSupport.click(page.btnComplete);
        TestSupport.waitFor(page::isFinishing);
        assertEquals("abc123", user.getString("password"));
    }

    @Test
    public void theBoundMobileChangesWithTheCodeSentToTheNewNumber() throws Exception {
        UserTestSupport.row(info.ervBtn, 2).performClick();
        UserCenterInfoMobileActivity page = UserTestSupport.next(info, UserCenterInfoMobileActivity.class);
        // Ten digits keep the send button disabled; the eleven-digit number below enables it.
        page.metMobile.setText("1390000000");
        assertFalse(page.btnResend.isEnabled());
        page.metMobile.setText("13900000002");
        UserTestSupport.click(page.btnResend);
        page.metAuthcode.setText(sentCode("13900000002"));
        UserTestSupport.click(page.btnComplete);
        TestSupport.waitFor(page::isFinishing);
        assertEquals("13900000002", Pdu.dp.get("p.user.profile.mobile"));
        assertEquals("13900000002", user.getString("mobile"));
    }

    @Test
    public void theReporterFormNeedsItsFieldsThenGoesUnderReview() throws Exception {
        UserTestSupport.row(info.ervBtn, 6).performClick();
        UserReporterAuthAty page = UserTestSupport.next(info, UserReporterAuthAty.class);
        assertEquals("先锋小记者资料", page.tvTopbarTitle.getText().toString());
        // Commit checks the fields in order and names the first empty one: name at first, then the
        // ID number once name, gender and age are filled.
        UserTestSupport.click(page.tvCommit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        page.edtName.setText("王小明");
        UserTestSupport.click(page.edtGender);
        // Gender is chosen from a dialog rather than typed; its tv_man option fills the field with
        // the male label.
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.tv_man).performClick();
        assertEquals("男", page.edtGender.getText().toString());
        page.edtAge.setText("12");
        UserTestSupport.click(page.tvCommit);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());

        page.edtCode.setText("310101201001010011");
        page.edtSchool.setText("实验小学");
        page.edtAddress.setText("上海市徐汇区天平路1号");
        page.edtLike.setText("写作");
        page.edtParentMobile.setText("13800000009");
        UserTestSupport.click(page.tvCommit);
        TestSupport.waitFor(page::isFinishing);
        // After submit the stored reporter state is "2", the state the test treats as under
        // review, and the name is saved to the profile.
        assertEquals("2", Pdu.dp.get("p.user.profile.reporter"));
        assertEquals("王小明", Pdu.dp.get("p.user.profile.name"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("认证资料已提交"));
    }
}
