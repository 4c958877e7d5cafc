/*
 * Shows a mixed list in a RecyclerView, where each item's runtime class picks its row: String
 * items become blank-line rows and UserTransactionAreaBean items become transaction rows.
 * getViewType maps each item to a type constant, and OnCreateViewHolder builds the matching holder
 * for that type. Each transaction holder gets a callback that passes its curid on to the single
 * OnItemCouponListener stored by setOnItemCouponListener.
 */
package cn.net.solvafen.study.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.solvafen.study.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.solvafen.study.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * One listener shared by every transaction row. The forwarding callbacks read this field when
     * they fire, not when the holder is made, so replacing the listener also affects rows that
     * already exist.
     */
    private OnItemCouponListener mItemCouponListener;
    public interface OnItemCouponListener {
        void onItemDisc(String curid);
    }

    /** 交易信息 - 无效参数 */
    public static final int TYPE_INVALID = 0;
    /** 交易信息 - 空白行 */
    public static final int TYPE_BLANK_LINE = 1;
    /** 交易信息 - 区域 */
    public static final int TYPE_ITEM = 2;

    public UserTransactionAdapter(Context context) {
        super(context);
    }

    /**
     * Only the item's class matters, not its content. Any String, even an empty one, is a blank
     * line. Null or any other class gives TYPE_INVALID, because instanceof is false for null.
     */
    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserTransactionAreaBean) {
            return TYPE_ITEM;
        } else {
            return TYPE_INVALID;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;
        switch (viewType) {

            case TYPE_BLANK_LINE: // 空白行

                holder = new BlankLine2ViewHolder(parent);

                break;

            case TYPE_ITEM: // 区域

                holder = new UserTransactionViewHolder(parent);

                ((UserTransactionViewHolder)holder).setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
                    @Override
                    public void onItemDisc(String curid) {
                        // The curid from the row is passed on to the listener.
                        // mItemCouponListener must be set before a row is clicked.
                        mItemCouponListener.onItemDisc(curid);
                    }
                });

                break;

            default:

                // TYPE_INVALID and any unknown type end here, so the list may hold only Strings
                // and UserTransactionAreaBean objects.
                throw new InvalidParameterException();
        }

        return holder;
    }


    public void setOnItemCouponListener(OnItemCouponListener listener){
        this.mItemCouponListener = listener;
    }

}
