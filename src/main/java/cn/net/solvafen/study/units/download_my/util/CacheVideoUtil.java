/*
 * Keeps a map from video id to record in the Pdu.dp pool under one key and reads it afresh on
 * every call, so the singleton holds no data of its own. Every other public method goes through
 * videos(), which also promotes downloading records whose task has completed, so status changes
 * are picked up on the next read. Writes replace the whole map in the pool.
 */
package cn.net.solvafen.study.units.download_my.util;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 缓存视频的记录: 本地池 l.cache_video.<id>, 每条带 DownLoadingBean 的字段,
 * cache 为其状态 (1 下载中, 2 已缓存); 下载任务 (id 为 folder 的 hashCode) 完成时记录成为已缓存
 */
public class CacheVideoUtil {
    private static final String KEY = "l.cache_video";
    private static CacheVideoUtil instance = null;

    /**
     * Creates the instance on first use; later calls return that same one.
     */
    public static CacheVideoUtil getInstance() {
        if (instance == null) {
            synchronized (CacheVideoUtil.class) {
                if (instance == null) {
                    instance = new CacheVideoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 该状态的全部记录
     */
    public JSONArray getVideoStatus(int state) {
        JSONArray array = new JSONArray();
        JSONObject videos = videos();
        for (String id : videos.keySet()) {
            JSONObject video = videos.getJSONObject(id);
            if (video.getIntValue("cache") == state) array.add(video);
        }
        return array;
    }

    /**
     * 该视频的记录, 没有时为 null
     */
    public JSONObject getVideoById(String id) {
        return videos().getJSONObject(id);
    }

    /**
     * 该视频 (folder) 的状态: 0 未缓存, 1 下载中, 2 已缓存
     */
    public int checkVideoCache(String folder) {
        JSONObject videos = videos();
        for (String id : videos.keySet()) {
            // The first record in key order with a matching folder decides the result.
            if (videos.getJSONObject(id).getString("folder").equals(folder)) {
                return videos.getJSONObject(id).getIntValue("cache");
            }
        }
        return 0;
    }

    /**
     * 记下开始下载的视频
     */
    public void addVideo(DownLoadingBean bean) {
        // Set before conversion so the stored copy starts as downloading; a record with the same
        // id is replaced.
        bean.cache = 1;
        JSONObject videos = videos();
        videos.put(bean.id, JSON.toJSON(bean));
        Pdu.dp.set(KEY, videos);
    }

    public void deleteVideo(String id) {
        JSONObject videos = videos();
        videos.remove(id);
        Pdu.dp.set(KEY, videos);
    }

    public void deleteVideoByCourseNo(String courseNo) {
        JSONObject videos = videos();
        // Iterates over a copy of the keys so removing entries inside the loop does not disturb
        // the iteration; records without courseNo are kept.
        for (String id : videos.keySet().toArray(new String[0])) {
            if (courseNo.equals(videos.getJSONObject(id).getString("courseNo"))) videos.remove(id);
        }
        Pdu.dp.set(KEY, videos);
    }

    private JSONObject videos() {
        JSONObject videos = Pdu.dp.getJsonObject(KEY);
        // An empty pool yields a new empty object that is not written back.
        if (videos == null) return new JSONObject();
        boolean finished = false;
        for (String id : videos.keySet()) {
            JSONObject video = videos.getJSONObject(id);
            if (video.getIntValue("cache") != 1) continue;
            // The download task's id is the hashCode of the folder string, so the same folder
            // always maps to the same task.
            DownloadInfo info = DownloadService.getDownloadManager(Pdu.appContext).getDownloadById(video.getString("folder").hashCode());
            if (info != null && info.getStatus() == DownloadInfo.STATUS_COMPLETED) {
                video.put("cache", 2);
                finished = true;
            }
        }
        // Written back only when at least one record changed to cached.
        if (finished) Pdu.dp.set(KEY, videos);
        return videos;
    }
}
