package cn.net.solvafen.study.model;

/**
 * 文字，图片答案model
 */

public class ParsemanBean {

    /**
     * id : 32591
     * icon : 32591.png
     * title : 人造美丽
     * name : parseman_link
     */

    public String id;
    /**
     * The sample shows icon built from id plus ".png".
     */
    public String icon;
    public String title;
    public String name;



}
