/*
 * Feeds a list of UserWalletDetailRecordBean transaction records to a RecyclerView through the
 * easyrecyclerview array adapter, building every row with UserWalletDetailRecordViewHolder.
 */
package cn.net.solvafen.study.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.solvafen.study.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }

}
