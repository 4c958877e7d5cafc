/*
 * Holds a course category's display name and id, as listed by the category popup.
 */
package cn.net.solvafen.study.units.user_course_center.model;

public class CourseCategoryBean {

    public String name;
    public String id;

    public CourseCategoryBean(String name, String id){
        this.name = name;
        this.id = id;
    }

    public CourseCategoryBean(){}
}
