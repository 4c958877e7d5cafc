// Stand-in for AndroidDownloader's DownloadService (cn.woblog.android.downloader), written for
// this app from its callers, with only the members the app calls. The service itself does
// nothing; it hands out the one download manager.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;

public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    public static DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, new Config());
    }

    /**
     * 配置只在第一次创建下载管理器时生效
     */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(config);
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
