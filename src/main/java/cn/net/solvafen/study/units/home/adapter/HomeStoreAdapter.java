/*
 * RecyclerView adapter for a row of store items taken from HomeCourseBean. Each ViewHolder finds
 * and styles its views once when it is created. onBindViewHolder fills in image, name and price
 * and sets a click handler that reports the holder's current position to an optional listener.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页商城的横向商品列表: 图片、名称、价格
 */
public class HomeStoreAdapter extends RecyclerView.Adapter<HomeStoreAdapter.ViewHolder> {
    private Context context;
    private List<HomeCourseBean> list;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_store, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeCourseBean bean = list.get(position);
        Glide.with(context.getApplicationContext()).load(bean.img).into(holder.ivImg);
        holder.tvName.setText(bean.name);
        holder.tvPrice.setText(bean.price);
        // A new listener is set on each bind, replacing the one from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time. It can be NO_POSITION (-1) if the
                    // item was removed before the click is handled, and it is passed on unchanged.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Styling lives here, so it runs once per created holder, not on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvName.setTextColor(Style.black1);
            tvName.setTextSize(SkbApp.style.fontsize(24, false));
            tvPrice.setTextColor(Style.red1);
            tvPrice.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
