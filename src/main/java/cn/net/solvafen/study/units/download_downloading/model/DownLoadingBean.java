/*
 * Holds one cached download entry, mapped from JSON by the downloading screen, and orders entries
 * so that larger cache values sort first.
 */
package cn.net.solvafen.study.units.download_downloading.model;

public class DownLoadingBean implements Comparable<DownLoadingBean> {
    public int size;
    public String time;
    public int cache = 0;
    public int group;
    public String url;
    public String type;
    public String status = "pause";
    public String title;
    public String dirPath;
    public String folder;
    public String m3u8;
    public String id;
    public boolean check;
    public String DownPath;//视频地址或文档解压存放目录
    public String courseNo;

    public int totalCount = 0; // 总条目

    /**
     * 按 cache 从大到小排序
     */
    @Override
    public int compareTo(DownLoadingBean another) {
        // For this.cache 30 and another.cache 70 the result is 40, which is positive, so this
        // entry sorts after the other.
        int i = another.cache - this.cache;
        return i;
    }
}
