/*
 * Holds a list of SubjectBean entries in one public field, with no logic.
 */
package cn.net.solvafen.study.units.user_subject.model;

import cn.net.solvafen.study.model.SubjectBean;

import java.util.List;

public class SubjectModel {
    public List<SubjectBean> subject;
}
