/*
 * Shows QuestionSetBean items in an EasyRecyclerView list, with one UserQSListViewHolder per row;
 * RecyclerArrayAdapter supplies item storage, clearing and click dispatch.
 */
package cn.net.solvafen.study.units.user_question_set_list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.units.user_question_set_list.viewholder.UserQSListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserQSListAdapter extends RecyclerArrayAdapter<QuestionSetBean> {

    public UserQSListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, built against the parent.
        return new UserQSListViewHolder(parent);
    }
}
