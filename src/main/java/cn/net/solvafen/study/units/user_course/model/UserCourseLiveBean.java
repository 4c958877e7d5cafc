/*
 * Public-field bean that fastjson fills from each live_data entry; live_status and free decide
 * what a row click does in the live list fragments.
 */
package cn.net.solvafen.study.units.user_course.model;

public class UserCourseLiveBean {

    public String id;
    public int live_status;
    public String title;
    public int free;
    public String icon;
    public String time;
    public String text1;
    public String text2;
    public int vod_lastaction;
    public String vod_time;
    public String folder;
    public String color1;
    public String color2;
    public String color3;
}
