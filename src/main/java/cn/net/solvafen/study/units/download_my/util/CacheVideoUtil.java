package cn.net.solvafen.study.units.download_my.util;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 缓存视频的记录: 本地池 l.cache_video.<id>, 每条带 DownLoadingBean 的字段,
 * cache 为其状态 (1 下载中, 2 已缓存)
 */
public class CacheVideoUtil {
    private static final String KEY = "l.cache_video";
    private static CacheVideoUtil instance = null;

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
        JSONObject videos = Pdu.dp.getJsonObject(KEY);
        if (videos == null) return array;
        for (String id : videos.keySet()) {
            JSONObject video = videos.getJSONObject(id);
            if (video.getIntValue("cache") == state) array.add(video);
        }
        return array;
    }
}
