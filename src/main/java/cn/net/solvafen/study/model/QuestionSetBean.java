/*
 * Holds one question set's detail as public fields: text and status, express and coupon flags,
 * price cases, a discussion group, qv strings, volume beans, an arrangement tree, qualification,
 * intro sections and int counters. Its nested types match CourseBean's in shape but are separate
 * classes, so a value of one cannot be assigned to the other.
 */
package cn.net.solvafen.study.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 问卷详情的bean
 */

public class QuestionSetBean {
    public String name;
    public String no;
    public String subtitle;
    public NoticeBean notice;
    public String statusText;
    public int status;
    public String summary;
    public String tag;
    public String shortname;
    public boolean express;
    public String expressLabel;
    public String expressIcon;
    public boolean coupon;
    public String couponLabel;
    public String couponIcon;
    public String identity_name;
    public String usability;
    public List<CaseListBean> case_list;
    public DiscussionGroupBean discussion_group;
    public List<String> qv;//包含的卷
    /**
     * A list of QuestionVolumeBean objects kept beside qv; nothing in this class links the two
     * lists.
     */
    public List<QuestionVolumeBean> questionVolumeBeanList;
    /**
     * Uses the nested QvArrangeBean below, not the top-level QVArrangeBean; the names differ only
     * in letter case, and this one has no counters.
     */
    public List<QvArrangeBean> qv_arrange;
    public QualificationBean qualification;
    public List<IntroBean> intro;

    public List<String> subject_key;
    public int questiontotal;
    public int wrong;
    public int noted;
    public int favorited;
    public int updnoted;
    public int consolidate;
    public int done;
    public String associated_no;

    public static class NoticeBean {
        public String title;
        public String content;
    }

    /**
     * Unlike CourseBean.CaseListBean it also has name; fastjson maps the JSON key "default" onto
     * defaultX.
     */
    public static class CaseListBean {
        public String id;
        public String name;
        public String shortname;
        public String amount;
        public String amount_original;
        @JSONField(name = "default")
        public boolean defaultX;
    }

    public static class DiscussionGroupBean {
        public String type;
        public ValueBean value;

        public static class ValueBean {
            public String uin;
            public String androidkey;
            public String ioskey;
        }
    }

    public static class QvArrangeBean {
        public String no;
        public String name;
        public int type;
        public List<ChildBean> child;

        public static class ChildBean {
            public String no;
            public String name;
            public int type;
        }
    }

    public static class QualificationBean {
        public String type;

    }

    public static class IntroBean {
        public String title;
        public String content;
        public String type;
    }
}
