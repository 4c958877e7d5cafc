/*
 * Holds one home-screen course entry; every field is a public string.
 */
package cn.net.solvafen.study.units.home.model;

public class HomeCourseBean {
    public String img;
    public String num;
    public String name;
    public String price;
    public String no;
}
