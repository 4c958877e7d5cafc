/*
 * Plain data holder for a list of subject groups, each with a key, a name and a mutable isSelected
 * flag.
 */
package cn.net.solvafen.study.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {


    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String key;
        public String name;
        public boolean isSelected;
    }

}
