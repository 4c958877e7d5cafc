/*
 * Wraps one OptionsBean of a SubjectExtendBean as a second-level row of an expandable multi-type
 * list. getItemType and getLevel both return 1, so it sits under the level-0
 * SubjectExtendLevel0Item rows, and its own expandable children are typed as OptionsBean.
 */
package cn.net.solvafen.study.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel1Item extends AbstractExpandableItem<SubjectExtendModel.SubjectExtendBean.OptionsBean> implements MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean;

    public SubjectExtendLevel1Item(SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
