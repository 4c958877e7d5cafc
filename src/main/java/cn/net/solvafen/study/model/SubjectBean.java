/*
 * Describes one subject node with key, name and counts, nests further SubjectBeans in child, and
 * adds four extra state fields that toString also prints.
 */
package cn.net.solvafen.study.model;

import java.util.List;

public class SubjectBean {
    public String area;
    public String key;
    public String name;
    public int questiontotal;
    public String short_name;
    public String subtitle;
    public List<SubjectBean> child;
    public List<String> extend;
    public String has_course;//有课程的领域

    public boolean isSelected;//解析数据的时，不能动
    public int process;//解析数据的时，不能动
    public boolean isLastIndex;//解析数据的时，不能动
    public int parentPosition;//解析数据的时，不能动

    @Override
    public String toString() {
        // child prints through List.toString, which calls each child's toString, so one call
        // prints the whole subtree; a node with one leaf child shows child=[SubjectBean{...}]
        // inside its own braces.
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }
}
