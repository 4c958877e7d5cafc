package cn.net.solvafen.study.model;

/**
 * 视频标签
 */

public class UserCourseVideoLabelBean {
    public String name;//内容

    public String type;//分享，收藏等分类

    /**
     * A "not found" text can stand in for an id, as the sample shows.
     */
    public String wv;//有道云笔记id

    public String data;//分享的url,可能用不到

}
