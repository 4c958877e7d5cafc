/*
 * Supplies address rows to an EasyRecyclerView list and passes the same two strings from its
 * constructor to every AddressViewHolder it creates.
 */
package cn.net.solvafen.study.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.AddressBean;
import cn.net.solvafen.study.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {

    private String ervIconData;
    private String editData;

    public AddressAdapter(Context context, String ervIconData, String editData) {
        super(context);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent, ervIconData, editData);
    }


}
