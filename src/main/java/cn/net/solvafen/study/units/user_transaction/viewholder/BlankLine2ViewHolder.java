/*
 * Inflates the view_blank_dashed layout for a String-typed row and adds no binding logic of its
 * own.
 */
package cn.net.solvafen.study.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLine2ViewHolder extends BaseViewHolder<String> {
    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_dashed);
    }
}
