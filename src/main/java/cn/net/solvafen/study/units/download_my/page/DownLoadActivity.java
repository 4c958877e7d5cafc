/*
 * Shows the cached videos of one course and lets the user open one, delete one or clear them all.
 * initData takes the video list, title and course number from the launching Intent.
 * onConstructUnitData then reads labels, icons and commands from the unit data, builds the list
 * adapter over video and hooks up the click and swipe-delete handlers. Each deletion removes both
 * the cache record and the files under Config.VIDEO_URL, refreshes the count line and sets result
 * RESULT_CODE for the opener. onResume rebuilds video from the cache once the adapter exists.
 */
package cn.net.solvafen.study.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.Config;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.SwipeItemLayout;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 我的下载
 */
public class DownLoadActivity extends BaseActivity {
    private static final String TAG = "DownLoadActivity";

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private String title ;
    JSONArray video;
    MyDownLoadDetailAdapter adapter;
    private String quitBtns, quitTitle, quitText;
    private String courseCmdType, courseParam;
    private String listCmdType, listParam;
    private String no;

    private String list_label;
    private VideoPlayerUtil vp;
    /**
     * Result code set after any deletion, so the launching screen receives it.
     */
    public static int RESULT_CODE = 2;
    /**
     * Total number of videos in the course, shown in the count line; it is read from the first
     * list entry and does not change as videos are deleted.
     */
    int totalCount = 0;

    @Override
    public void initData(Bundle bundle) {
        // The video extra is a JSON array string; the no extra is the course number used to filter
        // the cache and build file paths.
        String data = getIntent().getStringExtra("video");
        video = JsonUtil.toJSONArray(data);
        title = getIntent().getStringExtra("title");
        no = getIntent().getStringExtra("no");
        vp = new VideoPlayerUtil();
        // Reads totalCount from the first entry, so the video extra must contain at least one
        // item.
        totalCount = video.getJSONObject(0).getIntValue("totalCount");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvClear.setTextSize(SkbApp.style.fontsize(32, false));
        tvClear.setTextColor(Style.gray1);
        tvNum.setTextColor(Style.gray1);
    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(curUnitData);
        quitBtns = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.title"); //返回弹窗标题
        quitText = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.text");   //返回弹窗文字内容
        // Path prefix for this page's settings inside the unit data.
        String mainpage = "data.pages.downloaded.";
        String leftIcon = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_left.icon");
        leftIcon = SkbApp.style.iconStr(leftIcon); //返回按钮
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        courseCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.param");
        String rightLabel = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.text");
        tvTopbarRight.setText(rightLabel);

        String deleteIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.icon");
        deleteIcon = SkbApp.style.iconStr(deleteIcon);
        CommonUtil.bindImgWithColor(deleteIcon, Style.gray2, ivClear);
        String deleteLabel = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.label");
        tvClear.setText(deleteLabel);


        String listIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.list_info.icon");
        listIcon = SkbApp.style.iconStr(listIcon);
        listCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.param");
        list_label = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.text");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        adapter = new MyDownLoadDetailAdapter(this, video, listIcon);

        recyclerView.setAdapter(adapter);
        // The first replace turns 共- into 共 plus the total, then every remaining dash becomes the
        // adapter count. For a label such as 共-个，已缓存-个 with totalCount 10 and 3 items, this gives
        // 共10个，已缓存3个; swapping the two calls would put the item count in both places.
        list_label = list_label.replace("共-", "共" + totalCount);
        list_label = list_label.replace("-", "" + adapter.getItemCount());
        tvNum.setText(list_label);

        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String id, String type, String path, String title) {
                // Writes id, type and open into listParam and stores the result back, so every
                // click reworks the same parameter string before running the list command.
                listParam = genParam(listParam, id, type);
                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);
            }
        });


        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String id, String type) {
                CacheVideoUtil.getInstance().deleteVideo(id);
                // Each video's files live under VIDEO_URL/course/type/id, so only this video's
                // folder is removed; deleteAll removes the whole course folder instead.
                String videoPath = Config.VIDEO_URL + no + "/" + type + "/" + id;
                vp.deleteDir(videoPath);
                adapter.notifyDataSetChanged();
                tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
                Intent intent = new Intent();
                // The Intent carries no extras; the result code alone marks that something was
                // deleted.
                setResult(RESULT_CODE, intent);
            }
        });
    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_clear, R.id.ll_topbar_right, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                // Clear deletes nothing here; it opens the confirm dialog with the quit_confirm
                // title, text and buttons.
                Confirm.open(this, quitTitle, quitText, quitBtns);
                break;
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_topbar_right:
                // Puts the current course number into the command parameters before running the
                // top-right command.
                courseParam = Pdu.dp.updateNode(courseParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, courseCmdType, courseParam);
                break;
        }
    }


    /**
     * Casts the given activity to DownLoadActivity and calls deleteAll on it, so it must be passed
     * an instance of this class.
     */
    public void delete_all(Activity activity) {
        DownLoadActivity downLoaddingActivity = (DownLoadActivity) activity;
        downLoaddingActivity.deleteAll();
    }

    public void deleteAll() {
        // Removes the cache records and the folder VIDEO_URL/no for the whole course, then empties
        // video in place so the list shows nothing and the count line reads zero cached.
        CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
        String videoPath = Config.VIDEO_URL + no;
        vp.deleteDir(videoPath);
        video.clear();
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        setResult(RESULT_CODE, intent);
        tvNum.setText("本视频共" + totalCount + "个视频，已缓存0个");
    }

    /**
     * 组合参数
     */
    private String genParam(String param, String id, String type) {
        // Each updateNode call returns a new parameter string that the next call builds on, and
        // open is always set to local.
        String p = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        p = Pdu.dp.updateNode(p, "options.constructParam.type", type);
        p = Pdu.dp.updateNode(p, "options.constructParam.open", "local");
        return p;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created in onConstructUnitData, so a resume before that skips the
        // refresh.
        if (adapter != null) {

            // Rebuilds video from every cache record with status 2 whose courseNo equals this
            // course, refilling the same array instead of replacing it.
            JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(2);
            video.clear();

            for (int i = 0; i < array.size(); i++) {
                if (array.getJSONObject(i).getString("courseNo").equals(no)) {
                    video.add(array.getJSONObject(i));
                }

            }
            adapter.notifyDataSetChanged();
            tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
        }

    }

    /**
     * 退出栈
     */
    private void back() {
        finish();
        // Closes with the slide-out-bottom animation and no enter animation; the back button takes
        // the same path.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
