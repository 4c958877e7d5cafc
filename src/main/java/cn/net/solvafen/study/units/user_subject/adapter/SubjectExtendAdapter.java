/*
 * Binds a two-level list of extended subject fields: level-0 rows show a field name and subtitle
 * and toggle their group on click, and level-1 rows show an option label with a checkmark when
 * selected. The checkmark icon name is read once at construction and reused for every selected
 * option. Expansion state lives in the level-0 items and is changed through the base adapter's
 * expand and collapse.
 */
package cn.net.solvafen.study.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.solvafen.study.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.solvafen.study.units.user_subject.page.UserSubjectActivity;
import cn.net.solvafen.study.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private UserSubjectActivity activity;

    private String checkmark_icon = "";
    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        // Looked up once so binding rows does not repeat the style lookup.
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;

                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title,Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle,Style.gray1)
                        .setImageResource(R.id.iv,lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);
                TextView item1_title = holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30,false));

                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(28,false));

                // Set on each bind so the listener always captures the item now shown in this
                // recycled row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, since a stored position goes stale when groups above
                        // this row expand or collapse.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG,"Level 0 item pos: " + pos);
                        // The item's current state decides the action, so each click flips it.
                        if (lv0.isExpanded()) {
                            collapse(pos,false);
                        } else {
                            expand(pos,false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title,lv1.optionsBean.isSelected?Style.themeA1:Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);

                TextView item2_title = holder.getView(R.id.title);
                item2_title.setTextSize(SkbApp.style.fontsize(28,false));
                ImageView iv_checkmark = holder.getView(R.id.iv_checkmark);
                // A selected option shows the checkmark tinted themeA1; otherwise it is GONE and
                // takes no space.
                if(lv1.optionsBean.isSelected) {
                    iv_checkmark.setVisibility(View.VISIBLE);
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1,iv_checkmark);
                }else{
                    iv_checkmark.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
