/*
 * Shows one SubjectGroupModel.SubjectgroupBean as a row in an EasyRecyclerView list. The
 * constructor inflates item_subject_group and applies fixed styling once per holder: text size,
 * container background and underline colour. setData is then called for each bound item and only
 * changes the text and its colour, based on the bean's isSelected flag.
 */
package cn.net.solvafen.study.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {
    /**
     * These $ lookups are field initializers, so they run after super(parent, layout) has inflated
     * the item layout and the views can be found.
     */
    private TextView tv_subject_group = $(R.id.tv_subject_group);
    /**
     * The fl_container id is read as a LinearLayout, so the layout must declare that id on a
     * LinearLayout or the cast fails.
     */
    private LinearLayout ll_container = $(R.id.fl_container);
    private View underline = $(R.id.underline);

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);

        // The size comes from the app-wide style object rather than a fixed sp value.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28, false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean subject) {
        tv_subject_group.setText(subject.name);
        // The colour is reset on every bind in both branches, so a recycled holder never keeps a
        // previous item's selected colour.
        if (subject.isSelected){
            tv_subject_group.setTextColor(Style.themeA1);
        }else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }
}
