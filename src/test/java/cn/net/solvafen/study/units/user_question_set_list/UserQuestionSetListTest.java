/*
 * Checks the question-set list of the user's chosen subject against a stub server. Each test edits
 * the stub server's user record first: its subject setting, owned virtual goods or qualification.
 * openList then logs that record in and waits for the update_dp call to answer, so the app reads
 * the edited record. It then opens the user_question_set_list unit. The status text and the coupon
 * and tag widgets of the first row are asserted. Because openList logs in and updates again on
 * every call, a test can change the record and call it a second time.
 */
package cn.net.solvafen.study.units.user_question_set_list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.units.user_question_set_list.page.UserQuestionSetListActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserQuestionSetListTest {
    /**
     * Both fields are built again in setUp for every test, so records edited in one test do not
     * reach another.
     */
    private StubServer server;
    /**
     * The user's record on the stub server, edited in place; the app sees the edits only after
     * openList logs in and runs update_dp.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
    }

    // the user's subject, then openUnit user_question_set_list and wait for its rows
    private EasyRecyclerView openList(String group, String subject) throws Exception {
        // The setting object is changed inside the user record, so the subject travels with the
        // login on the next line.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", group);
        setting.put("subject", subject);
        // Logs the record in on the device named by this app's client code, so the app's next API
        // calls act as this user.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        // A one-element array, because the anonymous callback cannot assign a captured local that
        // must stay effectively final.
        final boolean[] done = {false};
        new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean updated) {
                done[0] = true;
            }

            // onError leaves done false, so a failed update_dp never satisfies the wait below.
            @Override
            public void onError(String error) {
            }
        }).request();
        // The unit opens only after update_dp has answered, so it reads the subject written above.
        TestSupport.waitFor(() -> done[0]);
        // A bare Activity is enough to start the unit; its Robolectric shadow records the started
        // intent instead of launching it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("user_question_set_list", null, null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UserQuestionSetListActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the recorded intent, so the page gets the extras openUnit put in.
        UserQuestionSetListActivity list = Robolectric.buildActivity(UserQuestionSetListActivity.class, intent).setup().get();
        EasyRecyclerView rows = list.findViewById(R.id.erv_qs);
        // Rows arrive asynchronously, so the test waits for at least one laid-out child before
        // reading row 0.
        TestSupport.waitFor(() -> rows.getRecyclerView().getChildCount() > 0);
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theSetsOfTheSubjectShowTheirStatus() throws Exception {
        // Owning qs_gm as a virtual good is what the first row's 已开通 status below depends on.
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("question_set").add("qs_gm");
        EasyRecyclerView rows = openList("gk", "gk_math");
        // gk_math has exactly one question set in the stub data.
        assertEquals(1, ((RecyclerArrayAdapter) rows.getRecyclerView().getAdapter()).getCount());
        View row = rows.getRecyclerView().getChildAt(0);
        assertEquals("高考数学基础题库", text(row, R.id.title));
        assertEquals("已开通", text(row, R.id.tv_status));
        // An owned set hides its tag row.
        assertEquals(View.GONE, row.findViewById(R.id.ll_tags).getVisibility());
        // A second openList in the same test logs in and updates again; the one set of gk_english
        // shows as free.
        assertEquals("免费", text(openList("gk", "gk_english").getRecyclerView().getChildAt(0), R.id.tv_status));
    }

    @Test
    public void aSetForSaleShowsItsPriceAndCouponTagUntilItIsQualified() throws Exception {
        // With no goods and no qualification, the kj_basic set shows its price, a coupon tag and
        // no shipping tag.
        View row = openList("kj", "kj_basic").getRecyclerView().getChildAt(0);
        assertEquals("￥68.00", text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_tags).getVisibility());
        assertEquals("可领券", text(row, R.id.tv_coupon));
        assertEquals(View.GONE, row.findViewById(R.id.tv_express).getVisibility());

        // A qualification listing qs_kb is enough, without adding a virtual good, to switch the
        // row to 已开通 and hide its tags.
        user.getJSONObject("p").put("qualification", JsonUtil.toJSONObject("{\"question_set\":[\"qs_kb\"]}"));
        row = openList("kj", "kj_basic").getRecyclerView().getChildAt(0);
        assertEquals("已开通", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.ll_tags).getVisibility());
    }
}
