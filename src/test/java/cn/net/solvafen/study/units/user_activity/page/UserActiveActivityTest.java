/*
 * Tests for UserActiveActivity, the activity detail and sign-up page, and ActiveCommitActivity,
 * which uploads a work. setUp logs in, puts a free activity a1 with a sign-up deadline a day away
 * into the server's global p.activities, and builds a bare opener activity. open imitates a list
 * click by running openUnit from that opener. setAge writes the profile age into the kept user
 * record and pushes it. The tests cover a missing profile, a free sign-up and an unknown activity,
 * a picture upload, and a paid sign-up through checkout.
 */
package cn.net.solvafen.study.units.user_activity.page;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.user_center.page.UserReporterAuthAty;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 活动详情与报名, 上传作品
 */
@RunWith(RobolectricTestRunner.class)
public class UserActiveActivityTest {
    /**
     * Server-side record of the logged-in user. Tests change its profile and activities directly
     * and read submitted works back from it.
     */
    private JSONObject user;
    /**
     * Blank activity that only serves as the page openUnit starts from, so the next started
     * activity can be taken from it.
     */
    private AppCompatActivity opener;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = UserTestSupport.login();
        // 活动列表 p.activities (活动中心的数据) 中的一个免费活动, 明天截止报名
        long tomorrow = StubServer.now() + 86400;
        // The tag 全部 lists only a1. An amount of 0.00 with usability free makes it free, viewers
        // 128 feeds the count label, and status and last_time keep sign-up open. Adding 86400 puts
        // last_time one day ahead when now() counts seconds.
        StubServer.ensureStarted().putGlobal("p.activities", JSON.parseObject("{\"tags\":[{\"name\":\"全部\",\"p_arrange\":[\"a1\"]}],"
                + "\"a1\":{\"name\":\"小记者征文\",\"time\":\"12月1日—12月31日\",\"viewers\":128,\"status\":1,\"last_time\":" + tomorrow
                + ",\"usability\":\"free\",\"amount\":\"0.00\",\"img_type\":\"no\","
                + "\"intro\":{\"type\":\"webview\",\"title\":\"活动介绍\",\"wv\":{\"model\":\"url\",\"url\":\"http://app.example/activity/a1\"}}}}"));
        opener = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** 活动中心列表中点一个活动, 如 UserActiveListFragment.onItemClick */
    private UserActiveActivity open(String no) throws Exception {
        // Syncs first so the page sees the current server data, then runs openUnit with
        // constructParam {"no": no}; for example, open("a1") opens activity a1.
        UserTestSupport.sync();
        Map<String, Object> constructParam = new HashMap<>();
        constructParam.put("no", no);
        JSONObject options = new JSONObject();
        options.put("constructParam", constructParam);
        Pdu.cmd.run(opener, "openUnit", CommonUtil.genClickEventJson("user_activity", options, ""));
        return UserTestSupport.next(opener, UserActiveActivity.class);
    }

    private void setAge(String age) throws Exception {
        // Edits the age in place and pushes the whole record. Tests call it before open, so the
        // sync inside open picks up the change.
        user.getJSONObject("p").getJSONObject("profile").put("age", age);
        StubServer.ensureStarted().pushUser(user);
    }

    @Test
    public void withoutAProfileTheSignUpAsksForItFirst() throws Exception {
        UserActiveActivity page = open("a1");
        TestSupport.waitFor(() -> "立即报名".equals(page.tvBuy.getText().toString()));
        assertEquals("阅读人数：128", page.tvCount.getText().toString());
        // Without an age, sign-up shows a toast and opens UserReporterAuthAty with the type extra
        // 1. The default 0 passed to getIntExtra would show that the extra was missing.
        page.tvBuy.performClick();
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(UserReporterAuthAty.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("type", 0));
    }

    @Test
    public void aFreeSignUpTurnsTheButtonIntoUploadAndAnUnknownActivityIsRefused() throws Exception {
        // With an age set, the free sign-up succeeds and the button turns into upload.
        setAge("12");
        UserActiveActivity page = open("a1");
        TestSupport.waitFor(() -> "立即报名".equals(page.tvBuy.getText().toString()));
        page.tvBuy.performClick();
        TestSupport.waitFor(() -> "上传作品".equals(page.tvBuy.getText().toString()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        // a9 is not in p.activities, so opening it only produces the not-found toast.
        open("a9");
        TestSupport.waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWorkWithAPictureIsUploadedAndSubmitted() throws Exception {
        setAge("12");
        // Setting sign_up on the user record skips the sign-up step, so the page opens with the
        // upload label.
        user.put("activities", JSON.parseObject("{\"a1\":{\"sign_up\":true}}"));
        UserActiveActivity page = open("a1");
        TestSupport.waitFor(() -> "上传作品".equals(page.tvBuy.getText().toString()));
        page.tvBuy.performClick();
        // The upload intent is peeked before next consumes it, because it is needed later as the
        // request when the result is handed back.
        Intent upload = shadowOf(page).peekNextStartedActivity();
        ActiveCommitActivity commit = UserTestSupport.next(page, ActiveCommitActivity.class);
        assertEquals("上传作品", commit.tvTopbarTitle.getText().toString());

        // pictureFile provides work.png for the picker. Tapping grid cell 0 opens a dialog, and
        // its tv_pic item starts the picker.
        UserTestSupport.pictureFile("work.png");
        commit.gridPics.getAdapter().getView(0, null, commit.gridPics).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent pick = shadowOf(commit).getNextStartedActivity();
        // The picker is built from that intent. In its content root, the second child is the list
        // and the third is the confirm view. Its result is then given to the commit page by hand.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        root.getChildAt(2).performClick();
        shadowOf(commit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picture uploads asynchronously, and once finished, list holds one entry whose url
        // contains the activities photo path.
        TestSupport.waitFor(() -> commit.list.size() == 1);
        assertTrue(commit.list.get(0).url.contains("/app/osp.study/activities/photo/"));

        // The top-bar right view submits the work. After the page finishes, the user record holds
        // the text and a first file whose url points at the local server on port 8686.
        commit.edtContent.setText("我的征文");
        commit.tvTopbarRight.performClick();
        TestSupport.waitFor(commit::isFinishing);
        JSONObject works = user.getJSONObject("activities").getJSONObject("a1").getJSONObject("works");
        assertEquals("我的征文", works.getString("text"));
        assertTrue(works.getJSONArray("file").getJSONObject(0).getString("url").startsWith("http://127.0.0.1:8686/files/"));

        // Returning the commit page's result makes the detail page reload and show the uploaded
        // label.
        shadowOf(page).receiveResult(upload, shadowOf(commit).getResultCode(), shadowOf(commit).getResultIntent());
        TestSupport.waitFor(() -> "已上传作品".equals(page.tvBuy.getText().toString()));
    }

    @Test
    public void aPaidSignUpGoesThroughTheCheckoutAndThenOffersTheUpload() throws Exception {
        setAge("12");
        // p.activities is replaced with the set kept under dp in the server data, which holds
        // act_2, and 20 is added to the balance so the checkout can pay.
        StubServer server = StubServer.ensureStarted();
        server.putGlobal("p.activities", server.data().getJSONObject("dp").get("p.activities"));
        ShopActions.addBalance(server, user, "20");
        UserActiveActivity page = open("act_2");
        TestSupport.waitFor(() -> "立即报名".equals(page.tvBuy.getText().toString()));
        UserTestSupport.click(page.tvBuy);
        UserTransactionActivity checkout = UserTestSupport.next(page, UserTransactionActivity.class);
        // The test waits for the pay button's confirm label, pays, then waits for the success
        // dialog's title.
        TestSupport.waitFor(() -> "确认购买".equals(Shop.text(checkout.getWindow().getDecorView(), R.id.tv_pay)));
        UserTestSupport.click(checkout.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));

        // 完成: 交易页关闭, 活动页重新取报名状态
        Shop.confirmDialog();
        // After the dialog is confirmed, the checkout's result is passed to the detail page, which
        // fetches the sign-up status again and offers the upload.
        shadowOf(page).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        TestSupport.waitFor(() -> "上传作品".equals(page.tvBuy.getText().toString()));
        // A direct submit_works call for act_2 must succeed with s true, which shows the paid
        // sign-up is on record.
        assertTrue(Shop.call("user_activity", "submit_works", "{\"no\":\"act_2\",\"datas\":{\"text\":\"游记\"}}").getBooleanValue("s"));
    }
}
