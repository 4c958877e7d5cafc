/*
 * Holds the text, icon and type strings of one popup option button.
 */
package cn.net.solvafen.study.model;

/**
 * 问卷详情，弹窗的model
 */

public class PopOptionsBtnBean {
    public String text;
    public String icon;
    public String type;


}
