/*
 * Holds a home progress entry: title, number and a command type with parameter, all strings.
 */
package cn.net.solvafen.study.units.home.model;

public class HomeProcessBean {
    public String title;
    public String num;
    public String cmdtype;
    public String cmdparam;
}
