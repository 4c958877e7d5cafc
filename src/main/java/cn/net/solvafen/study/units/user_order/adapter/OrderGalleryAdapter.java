/*
 * Binds each product of one order to a horizontal gallery cell showing its image, loaded by Glide,
 * and its name, and reports taps to a listener set through setOnItemClickListener.
 */
package cn.net.solvafen.study.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 一个订单中多件商品的横向图片列表
 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.GalleryHolder> {
    private Context context;
    private List<UserOrderListBean.Product> products;
    /**
     * Stays null until setOnItemClickListener is called, and every cell click calls it without a
     * check, so it has to be set before cells can be tapped.
     */
    private OnItemClickListener listener;

    public OrderGalleryAdapter(Context context, List<UserOrderListBean.Product> products) {
        this.context = context;
        // The product list is kept by reference; getItemCount and binding read it live.
        this.products = products;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        // Glide.with(context) ties the load to that context's lifecycle, and into() on a reused
        // ImageView replaces any load still pending for the previous product.
        Glide.with(context).load(products.get(position).getImg()).into(holder.iv);
        holder.tvName.setText(products.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time instead of capturing position, so it
                // stays right after moves; it is NO_POSITION (-1) while the item is being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the two views once per cell and sets the name color there, since it is the same for
     * every product.
     */
    static class GalleryHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;

        GalleryHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvName.setTextColor(Style.gray1);
        }
    }
}
