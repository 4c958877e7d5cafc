/*
 * Robolectric tests of the recorded-video and live-class pages against a StubServer. setUp creates
 * a user with a subject and logs that user in on this device's client code. own adds a course to
 * the user's goods, pushes the user and syncs, so ownership is in place before a page opens. param
 * wraps a JSON object under constructParam, the form UnitPages.open passes to the unit. The tests
 * check the playback address, the view count kept by the server, the access rule for courses the
 * user does not own, cached playback, the live list with its chat, and the explanation-video page
 * built directly from an Intent.
 */
package cn.net.solvafen.study.units.user_course_vod.page;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.solvafen.study.units.user_course_live.page.UserCourseLiveActivity;
import cn.net.solvafen.study.units.user_course_vod.User_course_vod;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCourseVodTest {
    /**
     * Stub server shared by setUp and the tests, which read the stored user back from it to check
     * counters.
     */
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
        user.getJSONObject("p").getJSONObject("setting").put("subject", "gk_math");
        // The login is bound to the device record for the client code, so later requests from the
        // app are made as this user.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
    }

    private void own(String no) throws Exception {
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").add(no);
        server.pushUser(user);
        // The sync is needed because pushUser only changes the server copy; the app learns of
        // ownership on sync.
        UnitPages.sync();
    }

    private static JSONObject param(String json) {
        // For example, param("{\"id\":\"1111\"}") yields {"constructParam":{"id":"1111"}}.
        return JsonUtil.toJSONObject("{\"constructParam\":" + json + "}");
    }

    @Test
    public void aCourseVideoPlaysWithItsContentsAndHandouts() throws Exception {
        own("c_gm_1");
        UserCourseVodActivity vod = UnitPages.open("user_course_vod", param("{\"id\":\"1111\"}"), UserCourseVodActivity.class);
        // The address is fetched after the page starts, so the test waits for videoUrl rather than
        // reading it at once.
        TestSupport.waitFor(() -> vod.videoUrl != null);
        assertEquals("http://127.0.0.1:8686/res/video/c_gm_1/1111/v.f220.m3u8", vod.videoUrl);
        assertEquals("目录", vod.vpContent.getAdapter().getPageTitle(0));
        assertEquals("讲义", vod.vpContent.getAdapter().getPageTitle(1));

        ExpandableListView list = vod.findViewById(R.id.elv_vod);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // The server counts one video view for an online play; compare the cached case, which
        // leaves the count at 0.
        assertEquals(1, server.user(user.getString("id")).getIntValue("vod_times"));
    }

    @Test
    public void aVideoOfACourseNotOwnedPlaysOnlyWhenFree() throws Exception {
        UnitPages.sync();
        // Video 1112 belongs to a course the user does not own, so even with the try flag the page
        // closes with a buy-first toast. Video 1111 under the same flag plays, so it is a free
        // one.
        UserCourseVodActivity locked = UnitPages.open("user_course_vod", param("{\"id\":\"1112\",\"try\":\"try\"}"), UserCourseVodActivity.class);
        TestSupport.waitFor(locked::isFinishing);
        assertEquals("请购买课程后观看", ShadowToast.getTextOfLatestToast());
        UserCourseVodActivity free = UnitPages.open("user_course_vod", param("{\"id\":\"1111\",\"try\":\"try\"}"), UserCourseVodActivity.class);
        TestSupport.waitFor(() -> free.videoUrl != null);
    }

    @Test
    public void aCachedVideoOpensItsLocalFile() throws Exception {
        own("c_gm_1");
        String url = "http://127.0.0.1:8686/res/video/c_gm_1/1100/v.f220.m3u8";
        // The cache record is keyed by video id, holds cache state 2 and a local DownPath, and is
        // written to Pdu.dp before the course page reads it.
        Pdu.dp.set("l.cache_video", JsonUtil.toJSONObject("{\"1100\":{\"id\":\"1100\",\"title\":\"课程导学\",\"courseNo\":\"c_gm_1\",\"type\":\"vod\",\"cache\":2,"
                + "\"folder\":\"" + url + "\",\"DownPath\":\"/sdcard/zjt/video/c_gm_1/vod/1100/v.f220.m3u8\"}}"));
        UserCourseDetailActivity detail = UnitPages.open("user_course", param("{\"no\":\"c_gm_1\"}"), UserCourseDetailActivity.class);
        ExpandableListView vods = detail.findViewById(R.id.elv_vod);
        TestSupport.waitFor(() -> vods.getChildCount() > 0);
        assertEquals("已缓存", ((TextView) vods.getChildAt(0).findViewById(R.id.tv_cache)).getText().toString());
        // Tapping the row of the cached video opens the player on the local DownPath instead of
        // the server address.
        vods.getChildAt(0).findViewById(R.id.fl_exercise).performClick();

        UserCourseVodActivity vod = UnitPages.next(detail, UserCourseVodActivity.class);
        assertEquals("/sdcard/zjt/video/c_gm_1/vod/1100/v.f220.m3u8", vod.videoUrl);
        // Playing from the cache sends no view to the server, so vod_times stays 0.
        assertEquals(0, server.user(user.getString("id")).getIntValue("vod_times"));
    }

    @Test
    public void aLiveClassOpensFromTheLiveListWithItsChatRoom() throws Exception {
        own("c_gm_2");
        UserCourseDetailActivity detail = UnitPages.open("user_course", param("{\"no\":\"c_gm_2\"}"), UserCourseDetailActivity.class);
        EasyRecyclerView lives = detail.findViewById(R.id.erv_live);
        // The adapter is set only after the live list loads, so the wait checks for null before
        // counting the four rows.
        TestSupport.waitFor(() -> lives.getRecyclerView().getAdapter() != null && lives.getRecyclerView().getAdapter().getItemCount() == 4);
        // Row 3 has not started and only shows a toast; row 2 opens the live page.
        row(lives, 3).performClick();
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        row(lives, 2).performClick();

        // The live page is stored as a UserCourseVodActivity, so the live activity is a subclass
        // and shares videoUrl and vpContent.
        UserCourseVodActivity live = UnitPages.next(detail, UserCourseLiveActivity.class);
        TestSupport.waitFor(() -> live.videoUrl != null);
        assertEquals("聊天室", live.vpContent.getAdapter().getPageTitle(0));
        // 聊天室先取一次消息; 它的回复晚于发言的回复到达会清空列表, 所以等它回来再发言
        TestSupport.finishRequests();
        ((EditText) live.findViewById(R.id.et_msg)).setText("老师好");
        // The send goes after the initial message fetch has been finished, as the comment above
        // explains, so a late fetch reply cannot clear the new message.
        live.findViewById(R.id.tv_send).performClick();
        EasyRecyclerView chat = live.findViewById(R.id.erv_chat);
        TestSupport.waitFor(() -> chat.getRecyclerView().getAdapter().getItemCount() == 1);
        TextView msg = chat.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg);
        assertEquals("老师好", msg.getText().toString());
    }

    private static android.view.View row(EasyRecyclerView list, int position) {
        // Scrolling and then idling the main looper lets the RecyclerView lay out the row; without
        // that, the view holder lookup can return null.
        list.getRecyclerView().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anExplanationVideoPlaysItsAddressAndClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerVideoActivity.class);
        // The page reads its unit and video address from these extras.
        intent.putExtra("unit", new User_course_vod());
        intent.putExtra("url", "http://127.0.0.1:8686/res/video/gm_q5.mp4");
        // The page is built with setup(), which runs the create-to-resume steps, so the url is
        // already set when it is read.
        ExerVideoActivity video = Robolectric.buildActivity(ExerVideoActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8686/res/video/gm_q5.mp4", video.url);
        video.findViewById(R.id.iv_back).performClick();
        assertTrue(video.isFinishing());
    }
}
