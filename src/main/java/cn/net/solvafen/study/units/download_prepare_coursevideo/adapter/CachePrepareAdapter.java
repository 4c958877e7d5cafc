/*
 * Shows one row per CachePrepareBean with its title, duration and size, taking each row's checkbox
 * and status from the activity's list_check entry with the same id. Taps are reported as adapter
 * positions through an optional listener. The adapter holds the caller's list directly, so it must
 * be notified whenever that list or list_check changes.
 */
package cn.net.solvafen.study.units.download_prepare_coursevideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.solvafen.study.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.solvafen.study.utils.CommonUtil;

/**
 * 可缓存的视频: 勾选状态按 id 取自页面的 list_check; 下载中或已缓存的不显示勾选框, 显示其状态
 */
public class CachePrepareAdapter extends RecyclerView.Adapter<CachePrepareAdapter.ViewHolder> {
    /**
     * Kept for its list_check, which is read on every bind.
     */
    private final VodCacheActivity ac;
    private final Context context;
    private final List<CachePrepareBean> list;
    private OnItemClickListener onItemClickListener;

    public CachePrepareAdapter(VodCacheActivity ac, Context context, List<CachePrepareBean> list) {
        this.ac = ac;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cache_prepare, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CachePrepareBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        // Two spaces separate duration and size, e.g. time "05:20" and size 36 give "05:20  36M".
        holder.tvInfo.setText(bean.time + "  " + bean.size + "M");
        // Scans all of list_check for each row, so binding cost grows with both lists; if several
        // entries share the id, the last one decides.
        for (DownLoadingBean item : ac.list_check) {
            if (item.id.equals(bean.getId())) {
                // cache 0 shows the checkbox with no status text; 1 hides it and shows 下载中; 2
                // hides it and shows 已缓存.
                holder.ivCheck.setVisibility(item.cache == 0 ? View.VISIBLE : View.GONE);
                holder.tvCache.setText(item.cache == 2 ? "已缓存" : item.cache == 1 ? "下载中" : "");
                // The icon is xuanzhong tinted with the theme colour when item.check is true,
                // otherwise no_xuanzhong in gray.
                CommonUtil.bindImgWithColor(SkbApp.style.icon(item.check ? "xuanzhong" : "no_xuanzhong"), item.check ? Style.themeA1 : Style.gray3, holder.ivCheck);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, read at tap time; toggling the check is left to the
                // listener.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tvTitle;
        TextView tvInfo;
        TextView tvCache;

        /**
         * Colours and sizes are set once when the holder is created.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvCache = itemView.findViewById(R.id.tv_cache);
            itemView.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvInfo.setTextColor(Style.gray2);
            tvInfo.setTextSize(SkbApp.style.fontsize(24, false));
            tvCache.setTextColor(Style.themeA1);
            tvCache.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
