/*
 * Adapter for the user center settings list, with two row kinds. A String item becomes a
 * BlankLineViewHolder spacer, and a UserCenterBtnBean becomes a UserCenterSettingAndInfoViewHolder
 * created with the Context saved at construction.
 */
package cn.net.solvafen.study.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.solvafen.study.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterSettingAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;

    private Context context;

    public UserCenterSettingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // Classifies by runtime class alone. The String's text and the bean's fields play no part,
        // and any other object, including null, maps to TYPE_INVALID.
        return (getItem(position) instanceof String) ? TYPE_BLANK_LINE
                : ((getItem(position) instanceof UserCenterBtnBean) ? TYPE_BTN
                : TYPE_INVALID);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                holder = new UserCenterSettingAndInfoViewHolder(parent, context);
                break;
            // TYPE_INVALID has no holder, so an unsupported item throws InvalidParameterException
            // here instead of showing an empty row.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }
}
