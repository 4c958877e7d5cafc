/*
 * Wraps one SubjectExtendModel.SubjectExtendBean as a top-level row of an expandable multi-type
 * list. Its children are typed as SubjectExtendLevel1Item, and getItemType and getLevel both
 * return 0 so the list treats it as the root level.
 */
package cn.net.solvafen.study.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item(SubjectExtendModel.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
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
