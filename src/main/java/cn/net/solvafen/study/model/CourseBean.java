/*
 * Holds one course's detail as public fields: text and status, express and coupon flags with their
 * icon and label strings, price cases, a discussion group, string lists, and button, area and
 * intro lists typed by other classes. The nested types carry the price options, the group value
 * and the notice.
 */
package cn.net.solvafen.study.model;

import cn.net.solvafen.study.units.user_course.model.CourseAreaBean;
import cn.net.solvafen.study.units.user_course.model.CourseBtnBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CourseBean {

    public String name;
    public String img;
    public String no;
    public String subtitle;
    public NoticeBean notice;
    public String statusText;
    public int status;
    public String summary;
    public boolean isLive;
    public String liveLabel;
    public boolean express;
    public String expressIcon;
    public String expressLabel;
    public boolean coupon;
    public String couponIcon;
    public String couponLabel;
    public List<CaseListBean> case_list;
    public String tags;
    public DiscussionGroupBean discussion_group;
    public String identity_name;
    public String associated_no;
    public List<String> grade;
    public List<String> referral_teachers;
    public List<String> types;
    public List<String> subject_key;
    //      可用标记
    public String usability;
//    座位数量标签
    public String seatsLabel;
    /**
     * Count values such as seatsNum, particNum and halt_salesNum are kept as strings next to their
     * label strings.
     */
    public String seatsNum;
    //参与数量标签
    public String particNum;
    public String participantsLabel;
    //停止销售标签
    public String halt_salesNum;
    public String halt_salesLabel;
    public List<CourseBtnBean> btns_list;
    public List<CourseAreaBean> area_list;
    public List<IntroBean> intro;

    public static class CaseListBean {
        public String id;
        public String shortname;
        public String amount;
        public String amount_original;

        /**
         * fastjson reads the JSON key "default" into this field because default cannot be a Java
         * field name.
         */
        @JSONField(name = "default")
        public boolean defaultX;
    }

    /**
     * type is a string, and value holds uin plus separate Android and iOS key strings.
     */
    public static class DiscussionGroupBean {
        public String type;
        public ValueBean value;

        public static class ValueBean {
            public String uin;
            public String androidkey;
            public String ioskey;
        }
    }

    public static class NoticeBean {
        public String title;
        public String content;

    }
}
