/*
 * Supplies UserNoteListBean items to an EasyRecyclerView list: RecyclerArrayAdapter keeps the
 * items, and every row, whatever its view type, gets a new UserNoteListViewHolder built against
 * the parent.
 */
package cn.net.solvafen.study.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_note.model.UserNoteListBean;
import cn.net.solvafen.study.units.user_note.viewholder.UserNoteListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean> {
    public UserNoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserNoteListViewHolder(parent);
    }
}
