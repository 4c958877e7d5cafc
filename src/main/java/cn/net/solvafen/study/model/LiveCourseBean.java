/*
 * Pairs a course number with a live flag, defaulting to "-" and false.
 */
package cn.net.solvafen.study.model;

/**
 * 获取课程是否为直播课程
 */

public class LiveCourseBean {
    public String no = "-";
    public boolean isLive = false;
}
