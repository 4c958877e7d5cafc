/*
 * Tests Api.request against the in-process stub server, with a shared recorder callback that
 * writes what each callback saw into the seen array. The success test queues a location
 * submission, requests the portal unit, and checks that the reply's data-pool entries were written
 * before onResponse ran and that the queue was emptied and delivered. The failure test stops the
 * server and checks the error message and that the queued item stays.
 */
package cn.net.dratelix.pdu.api;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Slot 0 holds the onResponse snapshot and slot 1 the onError message; a null slot means that
     * callback has not run yet, which is what waitFor polls on.
     */
    private final String[] seen = new String[2];

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    private ApiCallBack recorder() {
        return new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // 回调时数据池必须已经写入回复中的 dp
                seen[0] = Pdu.dp.get("c.dpstatus.updated") + "|" + Pdu.dp.get("u.portal.data.layout.btn2.text") + "|" + dp_isupdated;
            }

            @Override
            public void onError(String failed_result) {
                seen[1] = failed_result;
            }
        };
    }

    @Test
    public void replyDpIsAppliedBeforeOnResponseAndTheSubmitQueueIsSent() throws Exception {
        StubServer server = TestSupport.server();
        JSONObject location = new JSONObject();
        location.put("action", "submit_location");
        location.put("longitude", 116.4);
        location.put("latitude", 39.9);
        // Adds one item under the s.all queue so the test can see whether the request sends and
        // clears it.
        Pdu.dp.set(Pdu.dp.newSubmitQueue("all"), location);

        new Api("portal", "", "", recorder()).request();
        TestSupport.waitFor(() -> seen[0] != null);

        // The snapshot has the form "updated-time|label|flag", so each of the three parts is
        // checked on its own: a positive time, the label from the reply, and dp_isupdated as true.
        String[] parts = seen[0].split("\\|");
        assertTrue(Long.parseLong(parts[0]) > 0);
        assertEquals("登录", parts[1]);
        assertEquals("true", parts[2]);
        assertEquals(0, Pdu.dp.getJsonObject("s.all").size());
        assertNotNull(server.device(CommonUtil.getclientcode(Pdu.appContext)).getLocation());
    }

    @Test
    public void aRefusedConnectionIsReportedThroughOnError() throws Exception {
        TestSupport.server().stop();
        Pdu.dp.set(Pdu.dp.newSubmitQueue("all"), new JSONObject());

        new Api("update_dp", "", "", recorder()).request();
        TestSupport.waitFor(() -> seen[1] != null);

        assertEquals("网络连接失败，请检查网络后重试", seen[1]);
        // A failed send leaves the single queued item in place.
        assertEquals(1, Pdu.dp.getJsonObject("s.all").size());
    }
}
