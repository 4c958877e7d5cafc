/*
 * Supplies a spacer row for the list: a band tinted Style.gray6 between two thin lines tinted
 * Style.gray4. All three colours are set once, at construction.
 */
package cn.net.solvafen.study.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLineViewHolder extends BaseViewHolder<String> {

    /**
     * Field initializers run after super has inflated view_blank_line, so these $ lookups find
     * that layout's views.
     */
    private final View blank_line_topline = $(R.id.blank_line_topline);
    private final View blank_line = $(R.id.blank_line);
    private final View blank_line_underline = $(R.id.blank_line_underline);

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);

        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);
    }
}
