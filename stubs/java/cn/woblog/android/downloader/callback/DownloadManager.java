// Stand-in for AndroidDownloader's DownloadManager (cn.woblog.android.downloader), written for
// this app from its callers, with only the members the app calls. Tasks run on background threads
// (Config.downloadThread at once); each fetches its URL into its file, continuing a partial file,
// and keeps its status and the bytes received up to date.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private final Config config;
    private final ExecutorService executor;
    /**
     * Tasks live only in this in-memory map, so getDownloadById knows nothing of downloads from an
     * earlier process, unlike the library, which keeps its tasks in a database.
     */
    private final Map<Integer, DownloadInfo> tasks = new ConcurrentHashMap<>();

    public DownloadManager(Config config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(Math.max(1, config.getDownloadThread()));
    }

    public void download(DownloadInfo info) {
        tasks.put(info.getId(), info);
        start(info);
    }

    public void pause(DownloadInfo info) {
        int status = info.getStatus();
        if (status == DownloadInfo.STATUS_WAIT || status == DownloadInfo.STATUS_PREPARE_DOWNLOAD
                || status == DownloadInfo.STATUS_DOWNLOADING) {
            info.setStatus(DownloadInfo.STATUS_PAUSED);
        }
    }

    public void resume(DownloadInfo info) {
        int status = info.getStatus();
        if (status == DownloadInfo.STATUS_PAUSED || status == DownloadInfo.STATUS_ERROR) {
            start(info);
        }
    }

    public void remove(DownloadInfo info) {
        info.setStatus(DownloadInfo.STATUS_REMOVED);
        tasks.remove(info.getId());
        new File(info.getPath()).delete();
    }

    /**
     * 没有该任务时为 null
     */
    public DownloadInfo getDownloadById(int id) {
        return tasks.get(id);
    }

    private void start(final DownloadInfo info) {
        info.setStatus(DownloadInfo.STATUS_WAIT);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(info);
            }
        });
    }

    private void fetch(DownloadInfo info) {
        if (info.getStatus() != DownloadInfo.STATUS_WAIT) return;
        info.setStatus(DownloadInfo.STATUS_PREPARE_DOWNLOAD);
        File file = new File(info.getPath());
        long done = file.exists() ? file.length() : 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new Exception("HTTP " + code);
            }
            // 服务器不支持断点续传时从头下载
            if (code == HttpURLConnection.HTTP_OK) done = 0;
            info.setSize(done + conn.getContentLength());
            info.setProgress(done);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, done > 0);
            if (info.getStatus() == DownloadInfo.STATUS_PREPARE_DOWNLOAD) {
                info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
            }
            byte[] buf = new byte[8192];
            int n;
            while (info.getStatus() == DownloadInfo.STATUS_DOWNLOADING && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                info.setProgress(done);
            }
            out.close();
            in.close();
            conn.disconnect();
            if (info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                info.setSize(done);
                info.setStatus(DownloadInfo.STATUS_COMPLETED);
            }
        } catch (Exception e) {
            if (info.getStatus() != DownloadInfo.STATUS_PAUSED && info.getStatus() != DownloadInfo.STATUS_REMOVED) {
                info.setStatus(DownloadInfo.STATUS_ERROR);
            }
        }
    }
}
