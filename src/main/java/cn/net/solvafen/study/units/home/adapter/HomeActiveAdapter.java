/*
 * Shows a list of activity entries whose layout depends on each bean's img_type. getViewType turns
 * that string into one of the TYPE_ constants, and OnCreateViewHolder turns the constant into the
 * matching view holder from the activity center. The two switches must cover the same cases. An
 * unrecognised img_type gives TYPE_INVALID, which OnCreateViewHolder rejects by throwing.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.home.model.HomeActiveBean;
import cn.net.solvafen.study.units.user_activity_center.viewholder.ActiveBigPicViewHolder;
import cn.net.solvafen.study.units.user_activity_center.viewholder.ActiveNoPicViewHolder;
import cn.net.solvafen.study.units.user_activity_center.viewholder.ActiveSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class HomeActiveAdapter extends RecyclerArrayAdapter<HomeActiveBean> {

    /**
     * Zero is the fallback for an img_type that none of the cases below match. No view holder
     * exists for it.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public HomeActiveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        HomeActiveBean activeBean = getItem(position);
        int type = TYPE_INVALID;
        // Matching is exact and case-sensitive. For example, "big" gives 2, but "Big" or "large"
        // falls through and leaves type at 0.
        switch (activeBean.getImg_type()){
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

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<HomeActiveBean> baseViewHolder;
        switch (viewType) {
            case TYPE_NO_PIC:
                baseViewHolder = new ActiveNoPicViewHolder((parent));
                break;
            case TYPE_BIG_PIC:
                baseViewHolder = new ActiveBigPicViewHolder((parent));
                break;
            case TYPE_SMALL_PIC:
                baseViewHolder = new ActiveSmallPicViewHolder((parent));
                break;
            // The only way to reach this branch from getViewType is TYPE_INVALID, so an unknown
            // img_type fails when its view is created, not when it is classified.
            default:
                throw new InvalidParameterException();
        }
        return baseViewHolder;
    }
}
