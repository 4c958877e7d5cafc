/*
 * Shows a plain string as a group heading in the more-notes list. Colour and size are set once
 * when the row is created, and each bind only replaces the text.
 */
package cn.net.solvafen.study.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 更多笔记的分组标题: 我的笔记 / 精华笔记 / 最新笔记
 */
public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {
    private TextView tvTitle;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_exer_more_note_title);
        tvTitle = $(R.id.tv_title);
        tvTitle.setTextColor(Style.gray2);
        tvTitle.setTextSize(SkbApp.style.fontsize(26, false));
    }

    @Override
    public void setData(String data) {
        // Styling never changes between binds, so a reused row only needs its text swapped.
        tvTitle.setText(data);
    }
}
