/*
 * Plain data holder for a list of subject-extend fields, where each field carries a key, name,
 * order, subtitle and list of options. Every member is a public mutable field with no logic.
 */
package cn.net.solvafen.study.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {


    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean {
        public String fieldkey;
        public String fieldname;
        public int fieldorder;
        public List<OptionsBean> options;
        public String subTitle;

        public static class OptionsBean {
            public String key;
            public String label;

            /**
             * These two fields sit beside the key/label pair on each option and default to 0 and
             * false when an option is created.
             */
            public int parentPosition;
            public boolean isSelected;
        }
    }
}
