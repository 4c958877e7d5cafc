/*
 * Backs a RecyclerView list of PopOptionsBtnBean items through RecyclerArrayAdapter, which holds
 * the data, while each row is built as a PopOptionsViewHolder.
 */
package cn.net.solvafen.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.PopOptionsBtnBean;
import cn.net.solvafen.study.ui.viewholder.PopOptionsViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {

    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
