/*
 * Checks the my-downloads flow using cache records written straight into the pool. A user who owns
 * course c_gm_1 is logged in and synced, then l.cache_video is given two entries, each with cache
 * 2 and totalCount 5. The course list groups them into one row, and that row's detail page counts
 * the cached videos, opens one for local playback and deletes one or all. The list page shows its
 * empty view once the detail page's result comes back.
 */
package cn.net.solvafen.study.units.download_my.page;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDownLoadTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        StubServer server = TestSupport.server();
        JSONObject user = server.newUser("13800000001", "123456", "小明");
        // The course is added to the user's course list on the server before login, so the sync
        // carries it.
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").add("c_gm_1");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        UnitPages.sync();
        // two cached videos of the course, as the downloads leave them
        Pdu.dp.set("l.cache_video", JsonUtil.toJSONObject("{"
                + "\"1111\":{\"id\":\"1111\",\"title\":\"集合的概念\",\"time\":\"21:02\",\"courseNo\":\"c_gm_1\",\"type\":\"vod\",\"cache\":2,\"totalCount\":5,\"folder\":\"f1111\"},"
                + "\"1112\":{\"id\":\"1112\",\"title\":\"常用逻辑用语\",\"time\":\"19:20\",\"courseNo\":\"c_gm_1\",\"type\":\"vod\",\"cache\":2,\"totalCount\":5,\"folder\":\"f1112\"}}"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theCourseOfTheCachedVideosListsThemAndDeletesOneOrAll() throws Exception {
        MyDownLoadActivity mine = UnitPages.open("download_my", null, MyDownLoadActivity.class);
        RecyclerView courses = mine.findViewById(R.id.recyclerView);
        View row = courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("高考数学一轮复习", text(row, R.id.tv_title));
        // Both records belong to c_gm_1, so they form one course row that counts two cached
        // videos.
        assertEquals("已缓存2个视频", text(row, R.id.tv_count));
        row.performClick();
        // The course page is started for result, and its intent is kept for the result sent back
        // at the end.
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        DownLoadActivity course = Robolectric.buildActivity(DownLoadActivity.class, open).setup().get();
        // The header shows 5 videos from totalCount and 2 cached from the two records.
        assertEquals("本视频共5个视频，已缓存2个", ((TextView) course.findViewById(R.id.tv_num)).getText().toString());

        RecyclerView list = course.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performClick();
        // The started page carries the unit as a parcelable extra, and its constructParam asks for
        // local playback.
        JSONObject param = JsonUtil.toJSONObject(((BaseUnit) shadowOf(course).getNextStartedActivity().getParcelableExtra("unit")).constructParam);
        assertEquals("local", param.getString("open"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Deleting the first row leaves one cached video in the header and one record under status
        // 2.
        assertEquals("本视频共5个视频，已缓存1个", ((TextView) course.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(1, CacheVideoUtil.getInstance().getVideoStatus(2).size());

        // Clear-all asks through a dialog; after submit no status-2 record remains.
        UnitPages.click(course.findViewById(R.id.ll_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UnitPages.click(confirm.findViewById(R.id.submit));
        assertEquals(0, CacheVideoUtil.getInstance().getVideoStatus(2).size());
        // Sending DownLoadActivity.RESULT_CODE back makes the list page refresh, and with no
        // records left it shows the empty view.
        shadowOf(mine).receiveResult(open, DownLoadActivity.RESULT_CODE, new Intent());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fl_no_item).getVisibility());
    }
}
