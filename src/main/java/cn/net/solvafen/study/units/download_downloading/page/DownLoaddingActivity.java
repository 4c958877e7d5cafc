/*
 * Shows the list of unfinished video downloads and lets the user pause or resume them all, delete
 * one, or clear them all. initData loads the entries from CacheVideoUtil and sorts them.
 * onConstructUnitData reads the labels and icons from the unit JSON, builds the RecyclerView and
 * its adapter listeners, then calls getDownLoadData to fill the adapter, so list must already be
 * filled by initData at that point. Each entry is matched to a downloader task by the id
 * folder.hashCode(). The shared isPause flag drives the toggle button; the status listener, the
 * delayed check and the pause click all change it.
 */
package cn.net.solvafen.study.units.download_downloading.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.download_downloading.adapter.DownLoadingAdapter;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.units.download_downloading.model.DownSuccessEvent;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.solvafen.study.widgets.SwipeItemLayout;
import cn.net.dratelix.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoaddingActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_all_pause)
    ImageView ivAllPause;
    @BindView(R.id.tv_all_pause)
    TextView tvAllPause;
    @BindView(R.id.iv_all_clear)
    ImageView ivAllClear;
    @BindView(R.id.tv_all_clear)
    TextView tvAllClear;

    /**
     * Command type and parameter read from the unit JSON and run by back().
     */
    String backCmdType, backCmdParam;
    /**
     * Entries shown on screen, kept index-aligned with the adapter rows; every removal is done on
     * both at the same position so that positions keep matching.
     */
    List<DownLoadingBean> list;
    DownLoadingAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_item)
    FrameLayout fl_no_item;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    private View emptyView;

    String StartIcon;
    String StopIcon;
    String DeleteIcon;
    String startLabel;
    String stopLabel;
    String deleteLabel;
    private static final String TAG = "DownLoaddingActivity";

    List<DownLoadingBean> templist;
    String quitBtns, quitTitle, quitText;

    /**
     * True means the toggle shows the start label and a click resumes downloads. It starts as
     * true, so the button offers start until an item with status "start" is seen.
     */
    boolean isPause = true;
    VideoPlayerUtil vp;

    private DownloadManager downloadManager;
    /**
     * Scratch field overwritten by each lookup in the loops and listeners.
     */
    private DownloadInfo downloadInfo;
    private String type;

    @Override
    public void initData(Bundle bundle) {
        vp = new VideoPlayerUtil();
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "type");
        list = new ArrayList<>();

        JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(1);
        // The JSONArray is serialised back to a string so JsonUtil can map each element onto
        // DownLoadingBean.
        list = JsonUtil.toJSONArray(array.toJSONString(), DownLoadingBean.class);
        // Uses DownLoadingBean.compareTo, so adapter positions follow descending cache order.
        Collections.sort(list);    //按 cache 从大到小排序
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_loadding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);

        topbarUnderline.setBackgroundColor(Style.gray5);
        // Every delete, pause and resume in this class goes through this manager, so it must be
        // set before any listener or click runs.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject curObject = JsonUtil.toJSONObject(curUnitData);
        String title = JsonUtil.getJsonData(curObject, "data.topbar.title");
        tvTopbarTitle.setText(title);

        String iconLeft = JsonUtil.getJsonData(curObject, "data.topbar.btn_left.icon");
        // Each icon name from the JSON is converted by iconStr; the stored StartIcon, StopIcon and
        // DeleteIcon fields hold the converted values.
        iconLeft = SkbApp.style.iconStr(iconLeft);
        CommonUtil.bindImgWithColor(iconLeft, Style.gray2, ivTopbarLeft);

        backCmdType = JsonUtil.getJsonData(curObject, "data.topbar.btn_left.cmd_click.cmdType");
        backCmdParam = JsonUtil.getJsonData(curObject, "data.topbar.btn_left.cmd_click.param");

        StartIcon = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.start_all.icon");
        StartIcon = SkbApp.style.iconStr(StartIcon);
        startLabel = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.start_all.label");

        StopIcon = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.stop_all.icon");
        StopIcon = SkbApp.style.iconStr(StopIcon);
        stopLabel = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.stop_all.label");

        DeleteIcon = JsonUtil.getJsonData(curObject, "data.area_btn.area_right.icon");
        DeleteIcon = SkbApp.style.iconStr(DeleteIcon);
        deleteLabel = JsonUtil.getJsonData(curObject, "data.area_btn.area_right.label");

        quitBtns = JsonUtil.getJsonData(curObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(curObject, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(curObject, "data.config.quit_confirm.text");

        // The toggle first shows the stop icon; isAllStart later replaces it according to the item
        // statuses.
        CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
        CommonUtil.bindImgWithColor(DeleteIcon, Style.gray2, ivAllClear);

        // 无课程时
        String noitem = JsonUtil.getJsonData(curObject, "data.area_lists.nolist");

        String list_info = JsonUtil.getJsonData(curObject, "data.area_lists.list_info");

        // The empty view is added only once here; setEmptyView only switches visibility.
        emptyView = CommonUtil.getEmptyView(noitem);
        fl_no_item.addView(emptyView);

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(DownLoaddingActivity.this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(DownLoaddingActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DownLoadingAdapter(DownLoaddingActivity.this, list_info);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemDeleteListener(new DownLoadingAdapter.OnItemDeleteListener() { // 删除视频
            @Override
            public void onItemDelete(int position) {
                // Looks up the task by folder.hashCode(), the same id used everywhere in this
                // class. A found task is paused before it is removed. The files under dirPath and
                // the cache record are then deleted, and the row goes from list and adapter at the
                // same index.
                downloadInfo = downloadManager.getDownloadById(list.get(position).folder.hashCode());
                if (downloadInfo != null) {
                    downloadManager.pause(downloadInfo);
                    downloadManager.remove(downloadInfo);
                }
                vp.deleteDir(list.get(position).dirPath);
                CacheVideoUtil.getInstance().deleteVideo(list.get(position).id);
                list.remove(position);

                adapter.clearDataByIndex(position);
                // The event carries the remaining row count as a string, for example "2" after
                // deleting one of three rows.
                EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
                if (adapter.getItemCount() == 0) {
                    setEmptyView();
                }
            }
        });

        adapter.setOnItemFinishListener(new DownLoadingAdapter.OnItemFinishListener() {  // 下载完成
            @Override
            public void onItemFinish(int position) {
                try {
                    // An out-of-range position falls back to 0: with 3 rows, position 3 removes
                    // index 0.
                    if (position >= adapter.getItemCount()) {
                        position = 0;
                    }
                    list.remove(position);
                    adapter.clearDataByIndex(position);

                    EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));

                    if (adapter.getItemCount() == 0) {
                        setEmptyView();
                    }
                } catch (Exception e) {
                    // Any exception is only logged, so a failure partway leaves the earlier steps
                    // applied and the later ones skipped.
                    Log.e("DownLoaddingActivity", "refresh: 异常了" + e.toString());
                }

            }
        });

        adapter.setOnItemStatusListener(new DownLoadingAdapter.OnItemStatusListener() {   //全部暂停 开始 按钮切换
            @Override
            public void onItemStatus(String status) {
                // If any item has status "start", isPause becomes false. If none does and isPause
                // was false, it becomes true. For example, statuses "pause" and "start" give the
                // stop label, and two "pause" statuses give the start label.
                boolean isDown = true;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).status.equals("start")) {
                        isPause = false;
                        isDown = false;
                    }
                }
                if (isDown && !isPause) {
                    isPause = true;
                }
                isAllStart();
            }
        });

        getDownLoadData();


    }


    /**
     * Maps isPause to the toggle: false shows the stop icon and label, true shows the start icon
     * and label.
     */
    private void isAllStart() {
        if (!isPause) {
            CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(stopLabel);
        } else {
            CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(startLabel);
        }
    }

    @Override
    public void reload(String options) {
    }


    /**
     * 获取下载列表
     */

    private void getDownLoadData() {
        if (list.size() > 0) {
            adapter.setData(list);
            // The holder callback is registered with an empty body.
            adapter.setOnViewHolderListener(new DownLoadingAdapter.OnViewHolderListener() {  // 初始化完成
                @Override
                public void getItemViewHolder(DownLoadingAdapter.ViewHolder holder, int position) {

                }
            });
            // The Handler is created on the calling thread and runs the scan 500 ms later. The
            // scan can only set isPause to false and never back to true.
            Handler handle = new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //默认全部暂停或者全部下载成功
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).status.equals("start")) {
                            isPause = false;
                        }
                    }
                    isAllStart();
                }
            }, 500);


        } else {
            // With no entries, the adapter is left without data and only the placeholder is shown.
            setEmptyView();
        }

    }



    /**
     * Hides the list and shows the placeholder; nothing in this class reverses it.
     */
    public void setEmptyView() {
        recyclerView.setVisibility(View.GONE);
        fl_no_item.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.ll_clear, R.id.ll_pause, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                // Nothing is cleared here; only the confirm dialog is opened, with the configured
                // title, text and buttons.
                Confirm.open(this, quitTitle, quitText, quitBtns);
                break;
            case R.id.ll_pause:
                // isPause false means something is downloading, so the click pauses everything;
                // otherwise it resumes.
                if (!isPause) {
                    pauseAll();
                } else { //此时为暂停状态，全部开始
                    CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
                    tvAllPause.setText(stopLabel);
                    for (int i = 0; i < list.size(); i++) {
                        downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
                        // 4: 已暂停
                        if (downloadInfo != null && downloadInfo.getStatus() == 4) {
                            downloadManager.resume(downloadInfo);
                        }
                        try {
                            // Sleeps 10 ms per item on the click thread, so 20 items block for
                            // about 200 ms.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Flipped after either branch, so the next click does the opposite action.
                isPause = !isPause;
                break;
            case R.id.ll_topbar_Left:
                back();
                break;
        }
    }


    /**
     * Switches the toggle to its start state, then pauses each entry's task looked up by
     * folder.hashCode(), sleeping 10 ms between items.
     */
    public void pauseAll() {

        CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
        tvAllPause.setText(startLabel);

        for (int i = 0; i < list.size(); i++) {
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            downloadManager.pause(downloadInfo);

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Casts the given activity and runs deleteAll on that instance, not on this one. An Activity
     * of any other class throws ClassCastException.
     */
    public void delete_all(Activity activity) {
        DownLoaddingActivity activity1 = (DownLoaddingActivity) activity;
        activity1.deleteAll();

    }

    /**
     * Unlike the single delete, tasks are removed without a pause first. The files and cache
     * records for every entry are deleted, then list and adapter are cleared together and the
     * placeholder is shown.
     */
    public void deleteAll() {
        for (int i = 0; i < list.size(); i++) {
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            if (downloadInfo != null) {
                downloadManager.remove(downloadInfo);
            }
            vp.deleteDir(list.get(i).dirPath);
            CacheVideoUtil.getInstance().deleteVideo(list.get(i).id);
        }
        list.clear();
        adapter.clearAllData();
        // The count is read after clearAllData, so the event reports the emptied adapter's count.
        EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
        setEmptyView();
    }


    private void back() {
        // Runs the configured command, then sets an exit animation that slides out to the bottom,
        // with no enter animation.
        Pdu.cmd.run(this, backCmdType, backCmdParam);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * The system back key takes the same path as the top-bar button instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        back();
    }


}
