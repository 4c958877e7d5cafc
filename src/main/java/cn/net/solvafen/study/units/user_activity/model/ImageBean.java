/*
 * Holds one picked media item: its URL and type, 1 image, 2 video.
 */
package cn.net.solvafen.study.units.user_activity.model;

public class ImageBean {
    public String url ;
    public int type;
}
