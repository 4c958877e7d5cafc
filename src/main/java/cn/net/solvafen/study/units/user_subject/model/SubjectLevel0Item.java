/*
 * Wraps one SubjectBean as a top-level row of an expandable multi-type list. getItemType and
 * getLevel both return 0, and its expandable children are typed as SubjectLevel1Item rows.
 */
package cn.net.solvafen.study.units.user_subject.model;

import cn.net.solvafen.study.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {
    public SubjectBean subjectBean;

    public SubjectLevel0Item(SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
