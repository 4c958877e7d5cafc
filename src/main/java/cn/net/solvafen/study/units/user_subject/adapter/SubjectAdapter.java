/*
 * Binds a two-level subject list: level-0 rows come from SubjectLevel0Item and level-1 rows from
 * SubjectLevel1Item, each with its own layout. convert chooses the branch from the holder's view
 * type and casts the item, so the type an item reports must match its class. Colours come from
 * Style and sizes from SkbApp.style.fontsize. A level-0 row with children acts as a group header
 * with an expand icon and a connector line, while a row without children shows its own progress
 * donut and a dot.
 */
package cn.net.solvafen.study.units.user_subject.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_subject.model.SubjectLevel0Item;
import cn.net.solvafen.study.units.user_subject.model.SubjectLevel1Item;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = SubjectAdapter.class.getSimpleName();

    /**
     * The values registered with addItemType and compared against getItemViewType; each item must
     * report one of them.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
        // An item reporting TYPE_LEVEL_0 that is not a SubjectLevel0Item, or the reverse, fails
        // with a ClassCastException at the cast.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectLevel0Item lv0 = (SubjectLevel0Item) item;

                // Selected subjects get a themeA1 title, all others gray1.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected?Style.themeA1:Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle,Style.gray3);

                TextView item1_title = holder.getView(R.id.title);
                // The fontsize result goes to setTextSize, whose single-argument form takes sp
                // units.
                item1_title.setTextSize(SkbApp.style.fontsize(30,false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(24,false));

                DonutProgress donut_process = holder.getView(R.id.donut_process);
                donut_process.setProgress(lv0.subjectBean.process);
                donut_process.setTextSize(SkbApp.style.fontsize(20,false));
                donut_process.setSuffixTextSize(SkbApp.style.fontsize(14,false));
                donut_process.setTextColor(Style.themeA1);
                donut_process.setFinishedStrokeColor(Style.themeA1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);

                View bottom_line = holder.getView(R.id.bottom_line);

                View top_line = holder.getView(R.id.top_line);

                ImageView iv_dot = holder.getView(R.id.iv_dot);
                // The line above a level-0 row is always hidden, whatever branch follows.
                top_line.setVisibility(View.INVISIBLE);
                // A null or empty child list marks a leaf row; any child makes it a group header.
                if(lv0.getSubItems()!=null&&lv0.getSubItems().size()>0){
                    // 有下级节点
                    donut_process.setVisibility(View.INVISIBLE);
                    // Rows are recycled, so every branch sets the donut, bottom line and icon
                    // explicitly, or a reused row would keep the previous row's state.
                    if(lv0.isExpanded()) {
                        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_sub,null);
                        Drawable tint_drawable =  DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        // The visible bottom line links an expanded header to its children below;
                        // a collapsed header hides it and shows the round_add icon instead of
                        // round_sub.
                        bottom_line.setVisibility(View.VISIBLE);
                    }else{
                        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_add,null);
                        Drawable tint_drawable =  DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // 最内部节点(无下级节点)
                    donut_process.setVisibility(View.VISIBLE);
                    bottom_line.setVisibility(View.INVISIBLE);
                    // The dot is a round drawable in themeA1 when selected and gray1 otherwise,
                    // sized from 3 dp converted to pixels for the current density.
                    Drawable drawable = DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(),3.0F));
                    iv_dot.setImageDrawable(drawable);
                }
                break;
            case TYPE_LEVEL_1:
                final SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                // Children sit on the gray6 background to set them apart from white level-0 rows;
                // the title colour follows the child's selection like level 0.
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle,Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);

                View underline = holder.getView(R.id.underline);
                View bottom_line2 = holder.getView(R.id.bottom_line);
                ImageView iv_dot2 = holder.getView(R.id.iv_dot);
                // Unlike leaf rows at level 0, a child's dot is always themeA1, selected or not.
                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3.0F));
                iv_dot2.setImageDrawable(drawable);

                final DonutProgress donut_process2 = holder.getView(R.id.donut_process);
                donut_process2.setProgress(lv1.childSubjectBean.process);
                donut_process2.setTextColor(Style.themeA1);
                donut_process2.setFinishedStrokeColor(Style.themeA1);
                donut_process2.setUnfinishedStrokeColor(Style.gray3);
                // The last child hides its connector and underline so the line stops there; for
                // three children only the first two show them.
                if(lv1.childSubjectBean.isLastIndex){
                    bottom_line2.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                }else{
                    bottom_line2.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
