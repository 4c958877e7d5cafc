/*
 * Shows each video being downloaded as a row whose status and progress are read fresh from the
 * download manager at every bind, and keeps the rows current with a refresh loop posted on a
 * Handler every 500 ms. The loop runs only while the RecyclerView is in a window: attaching the
 * adapter or the view starts it, detaching stops it, and setData restarts it. The row list is the
 * page's own list object, so the page removes items itself and then calls clearDataByIndex or
 * clearAllData. Row taps pause or resume the task and write the new state into the bean, while
 * finished tasks, deletes and status changes go out through the listener interfaces.
 */
package cn.net.solvafen.study.units.download_downloading.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

/**
 * 下载中的视频: 每行跟随它的下载任务 (id 为 folder 的 hashCode), 每 500 ms 刷新进度;
 * 点一行暂停或继续, 侧滑出删除; 任务完成时报给页面. listInfo 给出状态文字 downloading, pause
 */
public class DownLoadingAdapter extends RecyclerView.Adapter<DownLoadingAdapter.ViewHolder> {
    private final Context context;
    private final DownloadManager downloadManager;
    private final String downloadingText;
    private final String pauseText;
    /**
     * Replaced by reference in setData; getItemCount and every bind read whatever list is current,
     * so the owner's later changes show on the next notify.
     */
    private List<DownLoadingBean> list = new ArrayList<>();
    /**
     * Created without a looper argument, so refresh runs on the looper of the thread that builds
     * the adapter; refresh is the only thing this class posts to it.
     */
    private final Handler handler = new Handler();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Reports at most one completed task per tick, the first in list order, and then stops
            // scanning; a second finished row is reported on a later tick if it is still in the
            // list.
            for (int i = 0; i < list.size(); i++) {
                DownloadInfo info = downloadManager.getDownloadById(list.get(i).folder.hashCode());
                if (info != null && info.getStatus() == DownloadInfo.STATUS_COMPLETED && onItemFinishListener != null) {
                    onItemFinishListener.onItemFinish(i);
                    break;
                }
            }
            // Redraws every row so each bind pulls fresh progress and status from the manager.
            notifyDataSetChanged();
            // An empty list ends the loop; it starts again only through setData or a new attach.
            if (list.size() > 0) handler.postDelayed(this, 500);
        }
    };
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Removing first keeps a single loop running even if attach fires while a tick is
            // already pending.
            handler.removeCallbacks(refresh);
            handler.post(refresh);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeCallbacks(refresh);
        }
    };

    /**
     * Both status labels are read once here; binds only pick between them.
     */
    public DownLoadingAdapter(Context context, String listInfo) {
        this.context = context;
        downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
        JSONObject listInfoJsonObj = JsonUtil.toJSONObject(listInfo);
        downloadingText = JsonUtil.getJsonData(listInfoJsonObj, "downloading");
        pauseText = JsonUtil.getJsonData(listInfoJsonObj, "pause");
    }

    /**
     * 用页面的同一批对象, 页面之后读它们的 status
     */
    public void setData(List<DownLoadingBean> list) {
        this.list = list;
        // Cancels any pending tick and runs one at once on the calling thread, which redraws with
        // the new list and, if it is not empty, schedules the next tick; this happens even before
        // the view is attached.
        handler.removeCallbacks(refresh);
        refresh.run();
    }

    /**
     * 页面与适配器共用同一个列表, 页面已经移除了这一条
     */
    public void clearDataByIndex(int position) {
        // The shared list must already be one shorter, since getItemCount reads it directly.
        notifyItemRemoved(position);
    }

    public void clearAllData() {
        // Same contract: the owner must already have emptied or changed the shared list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(windowListener);
        // A view already in a window gets no attach callback, so the loop starts here when a
        // window token is present; otherwise windowListener starts it later.
        if (recyclerView.getWindowToken() != null) {
            handler.removeCallbacks(refresh);
            handler.post(refresh);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        handler.removeCallbacks(refresh);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_down_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DownLoadingBean bean = list.get(position);
        final DownloadInfo info = downloadManager.getDownloadById(bean.folder.hashCode());
        // A missing task counts as paused, so the row shows the pause label and zero progress.
        int status = info == null ? DownloadInfo.STATUS_PAUSED : info.getStatus();
        // Only waiting, preparing and downloading count as running; every other state, completed
        // included, shows the pause label.
        boolean running = status == DownloadInfo.STATUS_WAIT || status == DownloadInfo.STATUS_PREPARE_DOWNLOAD || status == DownloadInfo.STATUS_DOWNLOADING;
        // Written on every bind so the page, which holds the same beans, reads the state the row
        // shows.
        bean.status = running ? "start" : "pause";
        holder.tvTitle.setText(bean.title);
        holder.tvStatus.setText(running ? downloadingText : pauseText);
        holder.tvStatus.setTextColor(running ? Style.themeA1 : Style.gray2);
        // Percent of bytes done, guarded against a zero or negative size: progress 30 of size 120
        // gives 30*100/120 = 25.
        holder.progressBar.setProgress(info == null || info.getSize() <= 0 ? 0 : (int) (info.getProgress() * 100 / info.getSize()));
        holder.tvSize.setText(bean.size + "M");
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no task there is nothing to pause or resume, so the tap is ignored.
                if (info == null) return;
                // Chooses by bean.status as set at the last bind, not by a fresh query to the
                // manager.
                if ("start".equals(bean.status)) {
                    downloadManager.pause(info);
                    bean.status = "pause";
                } else {
                    downloadManager.resume(info);
                    bean.status = "start";
                }
                // Redraws so the label changes at once instead of waiting for the next tick.
                notifyDataSetChanged();
                if (onItemStatusListener != null) onItemStatusListener.onItemStatus(bean.status);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time because rows shift as earlier ones are removed.
                if (onItemDeleteListener != null) onItemDeleteListener.onItemDelete(holder.getAdapterPosition());
            }
        });
        // Lets the page adjust each holder after this method's own setup.
        if (onViewHolderListener != null) onViewHolderListener.getItemViewHolder(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View llContent;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvSize;
        ProgressBar progressBar;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvSize = itemView.findViewById(R.id.tv_size);
            progressBar = itemView.findViewById(R.id.progress_bar);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            // Colors and sizes come from the shared Style and are set once per holder, not on
            // every bind.
            llContent.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
            tvSize.setTextColor(Style.gray2);
            tvSize.setTextSize(SkbApp.style.fontsize(24, false));
            tvDelete.setBackgroundColor(Style.red1);
            tvDelete.setTextColor(Style.white1);
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnItemFinishListener {
        void onItemFinish(int position);
    }

    public interface OnItemStatusListener {
        void onItemStatus(String status);
    }

    public interface OnViewHolderListener {
        void getItemViewHolder(ViewHolder holder, int position);
    }

    private OnItemDeleteListener onItemDeleteListener;
    private OnItemFinishListener onItemFinishListener;
    private OnItemStatusListener onItemStatusListener;
    private OnViewHolderListener onViewHolderListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public void setOnItemFinishListener(OnItemFinishListener onItemFinishListener) {
        this.onItemFinishListener = onItemFinishListener;
    }

    public void setOnItemStatusListener(OnItemStatusListener onItemStatusListener) {
        this.onItemStatusListener = onItemStatusListener;
    }

    public void setOnViewHolderListener(OnViewHolderListener onViewHolderListener) {
        this.onViewHolderListener = onViewHolderListener;
    }
}
