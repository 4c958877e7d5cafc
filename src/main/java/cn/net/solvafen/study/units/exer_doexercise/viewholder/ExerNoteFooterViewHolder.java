/*
 * A footer row whose only view is a link. Tapping it opens ExerMoreNoteActivity for the question
 * given at construction, passing the host page's unit, the question id and the placeholder text
 * for an empty own note, with request code 9.
 */
package cn.net.solvafen.study.units.exer_doexercise.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerMoreNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 笔记列表末尾的“更多笔记”: 打开更多笔记页, 返回时 (结果 10) 由做题页更新自己的笔记
 */
public class ExerNoteFooterViewHolder extends BaseViewHolder<Object> {

    public ExerNoteFooterViewHolder(ViewGroup parent, final String qId, final String notearea_text_noselfnote) {
        super(parent, R.layout.item_exer_note_footer);
        TextView tvMore = $(R.id.tv_more);
        tvMore.setTextColor(Style.themeA1);
        tvMore.setTextSize(SkbApp.style.fontsize(28, false));
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host context must be an Activity, and for the unit lookup below a
                // BaseUnitActivity; any other host throws ClassCastException on tap.
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
                intent.putExtra("unit", ((BaseUnitActivity) activity).unit);
                intent.putExtra("qId", qId);
                intent.putExtra("notearea_text_noselfnote", notearea_text_noselfnote);
                // The reply to request 9 is delivered to the host activity's onActivityResult, not
                // to this holder.
                activity.startActivityForResult(intent, 9);
            }
        });
    }
}
