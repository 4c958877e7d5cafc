package cn.net.solvafen.study.units.user_news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_news.model.UserNewsBean;
import cn.net.solvafen.study.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.solvafen.study.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.solvafen.study.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 资讯列表适配器
 * 根据illustration选择对应布局的ViewHolder
 */

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {
    public static final int TYPE_INVALID = 0; //无效的样式
    public static final int TYPE_NO_PIC = 1; //无图
    public static final int TYPE_BIG_PIC = 2; //大图
    public static final int TYPE_SMALL_PIC = 3; //小图布局

    public UserNewsAdapter(Context context) {
        super(context);
    }


    /**
     * Maps the item's illustration string to a view type. Any other value, null included, falls
     * through to TYPE_INVALID.
     */
    @Override
    public int getViewType(int position) {
        UserNewsBean item = getItem(position);
        int type = TYPE_INVALID;
        // Switching on a String throws NullPointerException when illustration is null, so a
        // missing value is treated as unrecognised.
        switch (item.illustration == null ? "" : item.illustration) {
            case "no":
                type = TYPE_NO_PIC;
                break;
            case "big":
                type = TYPE_BIG_PIC;
                break;
            case "small":
                type = TYPE_SMALL_PIC;
                break;
        }
        return type;
    }

    /**
     * Builds the holder for one of the three known layouts.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_NO_PIC:
                holder = new UserNewsNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                holder = new UserNewsBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                holder = new UserNewsSmallPicViewHolder(parent);
                break;
            default:
                // TYPE_INVALID lands here, so an item with an unrecognised illustration is
                // shown as an empty row.
                holder = new BaseViewHolder(new View(parent.getContext()));
                break;
        }
        return holder;
    }
}
