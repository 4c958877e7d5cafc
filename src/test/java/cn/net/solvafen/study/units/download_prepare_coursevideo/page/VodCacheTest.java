/*
 * Drives video caching from a bought course. The course detail page opens the cache page, which
 * lists the course's five videos by chapter. Selecting all and caching downloads them from the
 * stub server into the cache record, after which the same videos can no longer be selected. setUp
 * gives the user course c_gm_1 and syncs before any page opens.
 */
package cn.net.solvafen.study.units.download_prepare_coursevideo.page;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VodCacheTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        StubServer server = TestSupport.server();
        JSONObject user = server.newUser("13800000001", "123456", "小明");
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").add("c_gm_1");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        UnitPages.sync();
    }

    private static String text(VodCacheActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenVideosDownloadAndCannotBeChosenAgain() throws Exception {
        // constructParam.no picks the course that the detail page shows.
        UserCourseDetailActivity detail = UnitPages.open("user_course", JsonUtil.toJSONObject("{\"constructParam\":{\"no\":\"c_gm_1\"}}"), UserCourseDetailActivity.class);
        // The cache button only shows once the detail page has loaded, so the test waits for it.
        TestSupport.waitFor(() -> detail.findViewById(R.id.ll_cache).isShown());
        UnitPages.click(detail.findViewById(R.id.ll_cache));
        VodCacheActivity cache = UnitPages.next(detail, VodCacheActivity.class);
        // All five videos must be loaded into list_check before selecting.
        TestSupport.waitFor(() -> cache.list_check.size() == 5);
        assertEquals("第二章 函数", cache.vpContent.getAdapter().getPageTitle(2));

        UnitPages.click(cache.findViewById(R.id.ll_select));
        // Select-all picks all five videos, 72M in total.
        assertEquals("已选5个视频，共72M", text(cache, R.id.tv_total));
        UnitPages.click(cache.findViewById(R.id.btn_cache));
        // Starting the cache clears the selection, while the downloads continue until five records
        // reach status 2.
        assertEquals("已选0个视频，共0M", text(cache, R.id.tv_total));
        TestSupport.waitFor(() -> CacheVideoUtil.getInstance().getVideoStatus(2).size() == 5);
        JSONArray cached = CacheVideoUtil.getInstance().getVideoStatus(2);
        // The first record's file exists with content and belongs to c_gm_1.
        assertTrue(new File(cached.getJSONObject(0).getString("DownPath")).length() > 0);
        assertEquals("c_gm_1", cached.getJSONObject(0).getString("courseNo"));

        // Select-all now picks nothing because every video is already cached: the first stays
        // unchecked and the total stays at 0.
        UnitPages.click(cache.findViewById(R.id.ll_select));
        assertFalse(cache.list_check.get(0).check);
        assertEquals("已选0个视频，共0M", text(cache, R.id.tv_total));
    }
}
