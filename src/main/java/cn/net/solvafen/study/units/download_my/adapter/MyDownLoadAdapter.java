/*
 * Lists one row per course number in nos, in that order: each row shows the course name looked up
 * in Pdu.dp and the length of that course's record array in videos, and reports taps through an
 * optional listener. setList swaps all three inputs and redraws everything; the adapter keeps
 * references to the given list and object rather than copies.
 */
package cn.net.solvafen.study.units.download_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;

/**
 * 我的下载: 每个课程一行, 课程名 (p.course.<no>.name) 和已缓存的视频数; videos 为按课程编号分组的记录
 */
public class MyDownLoadAdapter extends RecyclerView.Adapter<MyDownLoadAdapter.ViewHolder> {
    private Context context;
    private JSONObject videos;
    private List<String> nos;
    private OnItemClickListener onItemClickListener;

    public MyDownLoadAdapter(Context context, JSONObject videos, List<String> nos) {
        setList(context, videos, nos);
    }

    /**
     * Also used by the constructor; notifyDataSetChanged rebinds every row because no finer change
     * is known.
     */
    public void setList(Context context, JSONObject videos, List<String> nos) {
        this.context = context;
        this.videos = videos;
        this.nos = nos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_download, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String no = nos.get(position);
        // For no "12" the key is "p.course.12.name".
        final String name = Pdu.dp.get("p.course." + no + ".name");
        holder.tvTitle.setText(name);
        // The count is the length of the array stored in videos under this course number, e.g.
        // three records give 已缓存3个视频.
        holder.tvCount.setText("已缓存" + videos.getJSONArray(no).size() + "个视频");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so it follows later moves; the listener is checked
                // then too, so one set after binding still receives taps.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition(), name, no);
            }
        });
    }

    /**
     * Colours and font sizes are applied once per created holder, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCount = itemView.findViewById(R.id.tv_count);
            itemView.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvCount.setTextColor(Style.gray2);
            tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, String name, String no);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
