/*
 * Shows a list of HomeActiveBean activities and picks one of three row layouts for each item.
 * getViewType maps each item's image type string to a view-type number, and OnCreateViewHolder
 * turns that number into the matching holder. The two switches must therefore stay in step
 * whenever a type is added.
 */
package cn.net.solvafen.study.units.user_activity_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.home.model.HomeActiveBean;
import cn.net.solvafen.study.units.user_activity_center.viewholder.ActiveBigPicViewHolder;
import cn.net.solvafen.study.units.user_activity_center.viewholder.ActiveNoPicViewHolder;
import cn.net.solvafen.study.units.user_activity_center.viewholder.ActiveSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserActiveAdapter extends RecyclerArrayAdapter<HomeActiveBean> {


    /**
     * Zero marks an image type the adapter has no layout for, so it has no holder.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserActiveAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewType(int position) {
        int type;
        HomeActiveBean item = getItem(position);
        // For example "big" yields 2, which later builds an ActiveBigPicViewHolder; any other
        // string yields 0, and a null image type makes the string switch throw
        // NullPointerException.
        switch (item.getImg_type()) {
            case "no":
                type = TYPE_NO_PIC;
                break;
            case "big":
                type = TYPE_BIG_PIC;
                break;
            case "small":
                type = TYPE_SMALL_PIC;
                break;
            default:
                type = TYPE_INVALID;
                break;
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<HomeActiveBean> holder;
        switch (viewType) {
            case TYPE_NO_PIC:
                holder = new ActiveNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                holder = new ActiveBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                holder = new ActiveSmallPicViewHolder(parent);
                break;
            default:
                // Reached for TYPE_INVALID, so an item with an unknown image type stops row
                // creation with this exception.
                throw new InvalidParameterException();
        }
        return holder;
    }

}
