/*
 * Holds one home special-topic entry; all nine fields are public strings, including a command type
 * and parameter.
 */
package cn.net.solvafen.study.units.home.model;

public class HomeSpecialBean {
    public String title;
    public String id;
    public String url;
    public String cmdtype;
    public String type;
    public String no;
    public String param;
    public String desc;
    public String typeNo;
}
