/*
 * Array-backed RecyclerView adapter over SubjectgroupBean entries that creates a
 * SubjectGroupViewHolder for every row; the holder does the binding.
 */
package cn.net.solvafen.study.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_subject.model.SubjectGroupModel;
import cn.net.solvafen.study.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {
    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
