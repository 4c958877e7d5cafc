/*
 * Supplies ChatRoomBean items to a RecyclerArrayAdapter list. Every row, whatever its viewType,
 * gets a ChatRoomViewHolder built from the parent.
 */
package cn.net.solvafen.study.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_course_live.model.ChatRoomBean;
import cn.net.solvafen.study.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {

    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }
}
