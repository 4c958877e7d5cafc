/*
 * List adapter that holds mixed item types for the user center buttons. A String item is shown as
 * a blank spacer line, and a UserCenterBtnBean is shown as a button row. getViewType maps each
 * item to a type constant, and OnCreateViewHolder turns that constant into the matching holder, so
 * the two must stay in step.
 */
package cn.net.solvafen.study.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.solvafen.study.units.user_center.viewholder.UserCenterBtnViewHolder;
import cn.net.solvafen.study.units.user_center.viewholder.UserCenterBtnViewHolder2;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_BTN2 = 3;

    private Context context;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public int getViewType(int position) {
        // The content of a String item is ignored. A bean whose type is exactly "logout" gets
        // TYPE_BTN2; the equals call is made on the literal, so a null type simply falls to
        // TYPE_BTN. Any other bean gets TYPE_BTN, and anything else gets TYPE_INVALID.
        return (getItem(position) instanceof String) ? TYPE_BLANK_LINE
                : ((getItem(position) instanceof UserCenterBtnBean) ?
                (("logout".equals(((UserCenterBtnBean) getItem(position)).type)) ? TYPE_BTN2 : TYPE_BTN)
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
                holder = new UserCenterBtnViewHolder(parent, context);
                break;
            case TYPE_BTN2:
                holder = new UserCenterBtnViewHolder2(parent);
                break;
            // Reached for TYPE_INVALID, so adding an item that is neither a String nor a
            // UserCenterBtnBean fails when its view is created.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }
}
