/*
 * Shows each element of a JSON array as one gray text row. Rows are inflated from item_prompt,
 * ListViewHolder binds their text view through ButterKnife, and onBindViewHolder sets the text
 * from the element at that position.
 */
package cn.net.solvafen.study.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;

public class PromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private JSONArray js;

    public PromptAdapter(Context context, JSONArray jsonArray) {
        this.mContext = context;
        // Keeps the caller's array by reference, so later changes to it appear in the list only
        // after a notify call on the adapter.
        this.js = jsonArray;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, which RecyclerView does itself.
        View view = mLayoutInflater.inflate(R.layout.item_prompt, parent, false);
        return new ListViewHolder(view);
    }

    private ListViewHolder holder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (ListViewHolder) viewHolder;
        holder.customText.setTextColor(Style.gray2);
        // The position runs from 0 to size-1 as set by getItemCount, and getString turns whatever
        // element is there into text.
        holder.customText.setText(js.getString(position));
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so onBindViewHolder is never called with it.
        return js != null ? js.size() : 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView customText;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
