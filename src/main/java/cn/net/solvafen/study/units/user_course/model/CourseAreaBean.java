/*
 * Plain data holder for a course area: a title, a type and an embedded web-view bean, with only
 * title and type printed by toString.
 */
package cn.net.solvafen.study.units.user_course.model;

import cn.net.solvafen.study.model.IntroBean;

public class CourseAreaBean {

    public String title;
    public String type;
    public IntroBean.WvBean wv;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
