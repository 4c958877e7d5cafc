/*
 * Tests the downloading page with real downloads run by the downloader library. Each video is
 * added to the cache record the pages read and then started with the manager. Downloads point
 * either at a loopback socket that never answers, so they stay in progress, or at the stub
 * server's video URL, so they finish. Tests check that pause-all flips its label and every
 * download's status, that finished videos leave the list, and that rows can be deleted one at a
 * time or all at once after a confirm dialog.
 */
package cn.net.solvafen.study.units.download_downloading.page;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoaddingTest {
    // a server that takes connections and never answers: its downloads stay in progress
    private ServerSocket silent;
    /**
     * Tests look downloads up by the hashCode of their URL, which they expect the manager to use
     * as the id.
     */
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.server();
        UnitPages.sync();
        // Port 0 picks a free port, and the socket is bound to loopback only. Connections queue in
        // the backlog of 50 with nothing ever reading them.
        silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // The socket is released after each test, and setUp opens a new one.
        silent.close();
    }

    // what the cache page does for a chosen video
    private void download(String id, String url) {
        DownLoadingBean bean = new DownLoadingBean();
        bean.id = id;
        bean.title = "视频" + id;
        bean.folder = url;
        bean.courseNo = "c_gm_1";
        bean.type = "vod";
        // Each video gets its own folder under the app cache dir. DownPath is the playlist file
        // inside it, which is the path handed to the manager.
        bean.dirPath = RuntimeEnvironment.getApplication().getCacheDir() + "/video/" + id;
        bean.DownPath = bean.dirPath + "/v.f220.m3u8";
        // addVideo puts the row into the record the downloading page lists; the manager's download
        // is what changes its status.
        CacheVideoUtil.getInstance().addVideo(bean);
        manager.download(new DownloadInfo.Builder().setUrl(url).setPath(bean.DownPath).build());
    }

    private String stalled(String id) {
        // Putting the id in the path makes each URL, and so its hashCode, distinct.
        String url = "http://127.0.0.1:" + silent.getLocalPort() + "/" + id + ".m3u8";
        download(id, url);
        return url;
    }

    private DownLoaddingActivity open() {
        DownLoaddingActivity page = UnitPages.open("download_downloading", null, DownLoaddingActivity.class);
        // Running 500 ms of simulated main-looper time lets posted and delayed UI work finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    private static String text(DownLoaddingActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pauseAllAndStartAllFollowTheDownloads() throws Exception {
        String a = stalled("a1");
        String b = stalled("a2");
        DownLoaddingActivity page = open();
        // The two stalled downloads give two rows, and the label offers to pause all.
        assertEquals(2, page.adapter.getItemCount());
        assertEquals("全部暂停", text(page, R.id.tv_all_pause));

        // The first press pauses every download and the label switches to start all. The second
        // press resumes them, checked on the first download.
        UnitPages.click(page.findViewById(R.id.ll_pause));
        assertEquals("全部开始", text(page, R.id.tv_all_pause));
        assertEquals(DownloadInfo.STATUS_PAUSED, manager.getDownloadById(a.hashCode()).getStatus());
        assertEquals(DownloadInfo.STATUS_PAUSED, manager.getDownloadById(b.hashCode()).getStatus());

        UnitPages.click(page.findViewById(R.id.ll_pause));
        assertEquals("全部暂停", text(page, R.id.tv_all_pause));
        assertNotEquals(DownloadInfo.STATUS_PAUSED, manager.getDownloadById(a.hashCode()).getStatus());
    }

    @Test
    public void finishedVideosLeaveAndTheOthersAreDeletedOneOrAll() throws Exception {
        // This URL is served by the stub server on port 8686, so this download finishes while the
        // other two stay stalled.
        String done = "http://127.0.0.1:8686/res/video/c_gm_1/1100/v.f220.m3u8";
        download("1100", done);
        stalled("b1");
        stalled("b2");
        DownLoaddingActivity page = open();
        TestSupport.waitFor(() -> manager.getDownloadById(done.hashCode()).getStatus() == DownloadInfo.STATUS_COMPLETED);
        // Idling after completion lets the page drop the finished row. The list then shows the two
        // stalled rows, and the record has one entry under status 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, page.adapter.getItemCount());
        assertEquals(1, CacheVideoUtil.getInstance().getVideoStatus(2).size());

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Deleting the first row leaves one row, and one entry under status 1.
        UnitPages.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        assertEquals(1, page.adapter.getItemCount());
        assertEquals(1, CacheVideoUtil.getInstance().getVideoStatus(1).size());

        // Clear-all asks for confirmation first. After submit, both the list and the status-1
        // record are empty and the empty view shows.
        UnitPages.click(page.findViewById(R.id.ll_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UnitPages.click(confirm.findViewById(R.id.submit));
        assertEquals(0, page.adapter.getItemCount());
        assertEquals(0, CacheVideoUtil.getInstance().getVideoStatus(1).size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_item).getVisibility());
    }
}
