package cn.net.solvafen.study.units.user_news.model;

/**
 * 资讯 (get_news_list 的 rt.d.data); id 用于分页, wv 为打开的网页 {url, model}
 */
public class UserNewsBean {
    public String id;
    /**
     * 配图样式: no 无图, big 大图, small 小图
     */
    public String illustration;
    public String title;
    public String summary;
    public String issue_time;
    public String view_counts;
    public String img;
    /**
     * Kept as Object, so its {url, model} shape is not checked here.
     */
    public Object wv;
}
