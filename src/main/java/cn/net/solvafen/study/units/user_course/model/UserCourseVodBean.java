/*
 * Public-field bean for a video-on-demand course entry holding its id, name, flags, folder, time
 * and progress, plus a list of child entries.
 */
package cn.net.solvafen.study.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {

    public int id;
    public String name;
    public int free;
    public int type;
    public String folder;
    public int number;
    public String number_text;
    public String time;
    public int process;
    public List<ChildBean> child;

    /**
     * Child entries carry the same fields as the parent except number, number_text and a further
     * child list, so nesting stops at one level.
     */
    public static class ChildBean {

        public int id;
        public String name;
        public int free;
        public int type;
        public String folder;
        public String time;
        public int process;
    }
}
