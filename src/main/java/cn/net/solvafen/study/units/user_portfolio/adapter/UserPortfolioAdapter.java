/*
 * Supplies a RecyclerArrayAdapter of CourseBean rows, each drawn by a new UserPortfolioViewHolder
 * built against the parent ViewGroup.
 */
package cn.net.solvafen.study.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {

    public UserPortfolioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same course item layout.
        return new UserPortfolioViewHolder(parent);
    }
}
