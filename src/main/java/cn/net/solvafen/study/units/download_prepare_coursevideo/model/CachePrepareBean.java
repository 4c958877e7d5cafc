package cn.net.solvafen.study.units.download_prepare_coursevideo.model;

/**
 * 可缓存的一个视频: 标题, 时长, 大小 (M), 所在分组
 */
public class CachePrepareBean {
    public String id;
    public String title;
    public String time;
    /**
     * Size in M.
     */
    public int size;
    /**
     * The group id of a page. The all page uses -2.
     */
    public int group;

    public String getId() {
        return id;
    }
}
