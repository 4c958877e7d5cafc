/*
 * Lists the cached videos of one course from a JSONArray shared with its page, so removing an
 * entry here removes it for the page too. Each row shows the title and time with the single list
 * icon tinted in the theme color. A tap hands the row's id, type, DownPath and title to the click
 * listener, and the delete button takes the entry out of the shared array before calling the
 * delete listener.
 */
package cn.net.solvafen.study.units.download_my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.CommonUtil;

/**
 * 一个课程已缓存的视频: 图标, 标题, 时长; 侧滑出删除, 删除时先从共用的 video 中去掉这一条
 */
public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<MyDownLoadDetailAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Not copied; size and content are read live, so any change by the owner shows on the next
     * notify.
     */
    private final JSONArray video;
    private final String listIcon;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public MyDownLoadDetailAdapter(Activity activity, JSONArray video, String listIcon) {
        this.activity = activity;
        this.video = video;
        this.listIcon = listIcon;
    }

    @Override
    public int getItemCount() {
        return video.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_download_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured for both click handlers, so they use this bound entry's fields until the holder
        // is bound again.
        final JSONObject item = video.getJSONObject(position);
        holder.tvTitle.setText(item.getString("title"));
        holder.tvTime.setText(item.getString("time"));
        // Every row gets the same icon; only the text varies.
        CommonUtil.bindImgWithColor(listIcon, Style.themeA1, holder.ivIcon);
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position passed is the one at tap time, while id, type, path and title
                    // come from the entry captured at bind.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), item.getString("id"), item.getString("type"), item.getString("DownPath"), item.getString("title"));
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because positions move as rows are deleted.
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer part of the adapter's data, so nothing is
                // removed.
                if (position == RecyclerView.NO_POSITION) return;
                // Removed before the listener runs, so the listener already sees the shorter
                // array; this adapter sends no change notice to the RecyclerView itself.
                video.remove(position);
                if (onItemDeleteListener != null) onItemDeleteListener.onItemDelete(position, item.getString("id"), item.getString("type"));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View llContent;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;
        TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llContent.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvTime.setTextColor(Style.gray2);
            tvTime.setTextSize(SkbApp.style.fontsize(24, false));
            tvDelete.setBackgroundColor(Style.red1);
            tvDelete.setTextColor(Style.white1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, String id, String type, String path, String title);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, String id, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }
}
