/*
 * Holds one home news entry; every field is a public string.
 */
package cn.net.solvafen.study.units.home.model;

public class HomeNewsBean {
    public String tag;
    public String number;
    public String title;
    public String time;
    public String url;
}
