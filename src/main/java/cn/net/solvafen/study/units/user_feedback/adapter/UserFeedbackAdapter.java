/*
 * Feeds a list of FeedbackBtnBean items to an EasyRecyclerView. Every row, whatever its view type,
 * gets a UserFeedbackViewHolder built for the given parent, and that holder handles the drawing.
 */
package cn.net.solvafen.study.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_feedback.model.FeedbackBtnBean;
import cn.net.solvafen.study.units.user_feedback.viewholder.UserFeedbackViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {

    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }
}
