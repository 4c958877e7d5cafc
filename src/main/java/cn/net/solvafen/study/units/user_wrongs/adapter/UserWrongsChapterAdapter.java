/*
 * Adapter for a list of PointBean rows that gives every new view holder the same context and
 * sourceKey. It registers itself as each holder's click listener. Left and right item clicks then
 * travel from holder to adapter, and on to an outer listener supplied through
 * setErvOnItemClickListener. That outer listener must be set before any click arrives, because
 * both forwarding methods call it directly.
 */
package cn.net.solvafen.study.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener{

    private Context context;
    private String sourceKey;
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;

    public UserWrongsChapterAdapter(Context context, String sourceKey) {
        super(context);
        this.context = context;
        this.sourceKey = sourceKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives the context and sourceKey given to the constructor.
        UserWrongsChapterViewHolder userWrongsChapterViewHolder = new UserWrongsChapterViewHolder(parent, context, sourceKey);
        // Puts the adapter between the holder's clicks and the outer listener.
        userWrongsChapterViewHolder.setErvOnItemClickListener(this);
        return userWrongsChapterViewHolder;
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {
        // The position comes from the holder unchanged.
        ervOnItemClickListener.leftItemERVOnClick(view, position);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        ervOnItemClickListener.rightItemERVOnClick(view, position);
    }

    /**
     * 错题页上自定义的回调接口
     */
    public interface ErvOnItemClickListener {
        /**
         * A nested callback type with the same two methods; this adapter implements and accepts
         * the holder's interface instead.
         */
        void leftItemERVOnClick(View view, int position);

        void rightItemERVOnClick(View view, int position);
    }

    /**
     * Takes the holder's interface type, not the nested one declared above.
     */
    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }
}
