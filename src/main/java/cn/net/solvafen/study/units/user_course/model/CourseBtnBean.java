/*
 * Plain data holder describing a course button by its icon, label, type and content strings, with
 * a toString that prints all four fields.
 */
package cn.net.solvafen.study.units.user_course.model;

public class CourseBtnBean {

    public String icon;
    public String label;
    public String type;
    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
