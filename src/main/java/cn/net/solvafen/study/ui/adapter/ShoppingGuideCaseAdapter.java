/*
 * Feeds shopping-guide case beans to an EasyRecyclerView, giving each row holder the icon and
 * currency strings supplied at construction.
 */
package cn.net.solvafen.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.ShoppingGuideCaseBean;
import cn.net.solvafen.study.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {

    private String area_case_icon;
    private String area_case_currency;

    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, with both area_case strings passed through
        // unchanged.
        return new UserQuestionSetSGHolder(parent, area_case_icon, area_case_currency);

    }


}
