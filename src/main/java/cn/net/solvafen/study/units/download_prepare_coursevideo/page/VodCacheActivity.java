/*
 * Lets the user pick videos of one course to download. Once the unit data is built, one server
 * call fetches the videos and groups; setVideos parses the videos into list_check, marks entries
 * already cached, and makes one CachePrepareFragment page for all videos plus one per group, each
 * fed the same JSON text. The public setters and the totalCount and totalSize fields are the hooks
 * for changing selection state from outside, and the bottom bar shows those totals and a
 * select-all icon for the current page. The cache button turns every checked bean into a download
 * task and a CacheVideoUtil record, then clears all selection state.
 */
package cn.net.solvafen.study.units.download_prepare_coursevideo.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.Config;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;

/**
 * 选择要缓存的课程视频: 视频来自服务器 (get_video_list, 课程编号 no), 第一页为全部, 其后每个分组一页;
 * 勾选状态在 list_check 中, 各页共用. 缓存按钮为勾选的视频建下载任务 (id 为 folder 的 hashCode,
 * folder 即下载地址), 并在 CacheVideoUtil 中记为下载中
 */
public class VodCacheActivity extends BaseActivity {
    /**
     * Public and reassigned in setVideos, so holders of the old reference keep the old list; the
     * check flags on these beans decide what cache() downloads.
     */
    public List<DownLoadingBean> list_check = new ArrayList<>();
    /**
     * Shown by setTotalSize; this class itself only resets the totals to zero, after caching.
     */
    public int totalSize;
    public int totalCount;
    /**
     * Current page; selectAll and the setters act on fragments.get(index).
     */
    public int index;

    private final List<CachePrepareFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private String no;
    private JSONObject data;
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private SmartTabLayout stlLabel;
    ViewPager vpContent;
    private ImageView ivSelect;
    private TextView tvSelect;
    private TextView tvTotal;
    private TextView btnCache;

    @Override
    public void initData(Bundle bundle) {
        // The course number goes into the video request and into each download's folder path.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_vod_cache;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        tvTopbarRight = view.findViewById(R.id.tv_topbar_right);
        stlLabel = view.findViewById(R.id.stl_label);
        vpContent = view.findViewById(R.id.vp_content);
        ivSelect = view.findViewById(R.id.iv_select);
        tvSelect = view.findViewById(R.id.tv_select);
        tvTotal = view.findViewById(R.id.tv_total);
        btnCache = view.findViewById(R.id.btn_cache);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvSelect.setTextColor(Style.gray1);
        tvTotal.setTextColor(Style.gray2);
        btnCache.setBackgroundColor(Style.themeA1);
        btnCache.setTextColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Refreshes the page just shown, since choices made on other pages may have
                // changed what it should show, and shows that page's own select-all state.
                index = position;
                fragments.get(position).setNotifyDataSetChanged();
                showSelect(fragments.get(position).isSelect);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_topbar_Left:
                        onBackPressed();
                        break;
                    case R.id.ll_topbar_right:
                        Pdu.cmd.run(VodCacheActivity.this, JsonUtil.getJsonData(data, "topbar.btn_right.cmd_click.cmdType"), JsonUtil.getJsonData(data, "topbar.btn_right.cmd_click.param"));
                        break;
                    case R.id.ll_select:
                        selectAll();
                        break;
                    case R.id.btn_cache:
                        cache();
                        break;
                }
            }
        };
        // One listener serves all four buttons, told apart by view id.
        for (int id : new int[]{R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_select, R.id.btn_cache}) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(data, "topbar.btn_right.text"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvSelect.setText(JsonUtil.getJsonData(data, "area_btn.select_all"));
        btnCache.setText(JsonUtil.getJsonData(data, "area_btn.btn_cache"));
        // Starts unselected with zero totals before the video list arrives.
        showSelect(false);
        setTotalSize();
        JSONObject param = new JSONObject();
        param.put("no", no);
        new Api(unit.unitKey, "get_video_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                // When s is false the server's message is shown and no pages are made.
                if (rt.getBooleanValue("s")) {
                    setVideos(rt.getJSONObject("d"));
                } else {
                    Alert.open(rt.getJSONObject("d").getString("msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                Alert.open(failed_result);
            }
        }, this).request();
    }

    /**
     * 第一页 (分组 -2) 为全部视频, 其后每个分组一页
     */
    private void setVideos(JSONObject d) {
        String videos = d.getJSONArray("videos").toJSONString();
        // Both list_check and every page are built from this same JSON text.
        list_check = JsonUtil.toJSONArray(videos, DownLoadingBean.class);
        for (DownLoadingBean bean : list_check) {
            // Marks entries that CacheVideoUtil already knows, keyed by folder.
            bean.cache = CacheVideoUtil.getInstance().checkVideoCache(bean.folder);
        }
        // -2 is the group value given to the all-videos page.
        fragments.add(CachePrepareFragment.newInstance(-2, videos));
        titles.add(JsonUtil.getJsonData(data, "all_label"));
        JSONArray groups = d.getJSONArray("groups");
        for (int i = 0; i < groups.size(); i++) {
            fragments.add(CachePrepareFragment.newInstance(groups.getJSONObject(i).getIntValue("group"), videos));
            titles.add(groups.getJSONObject(i).getString("name"));
        }
        // Keeps every page's fragment and view alive, so the loops over all fragments in selectAll
        // and cache reach each page's state and adapter.
        vpContent.setOffscreenPageLimit(fragments.size());
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        stlLabel.setViewPager(vpContent);
    }

    private void showSelect(boolean select) {
        CommonUtil.bindImgWithColor(SkbApp.style.icon(select ? "xuanzhong" : "no_xuanzhong"), select ? Style.themeA1 : Style.gray3, ivSelect);
    }

    private void selectAll() {
        // Before the pages exist there is nothing to select.
        if (index >= fragments.size()) return;
        CachePrepareFragment fragment = fragments.get(index);
        // Returns early when the current page reports it cannot be selected, leaving the icon as
        // it is.
        if (!fragment.canSelect()) return;
        // Toggle: a selected page is cleared, an unselected one is checked.
        if (fragment.isSelect) {
            fragment.unCheckAll();
            for (CachePrepareFragment f : fragments) {
                // Clearing the all-videos page clears every page's flag; clearing a group page
                // changes only page 0's flag here, since not everything is selected any more.
                if (index == 0 || f == fragments.get(0)) f.isSelect = false;
            }
        } else {
            fragment.checkAll();
            // Checking the all-videos page marks every page selected; checking a group page leaves
            // the other flags unchanged here.
            if (index == 0) setAllSelectTrue();
        }
        // The icon follows the current page's flag as left by checkAll or unCheckAll and the loop
        // above.
        showSelect(fragment.isSelect);
    }

    /**
     * 勾选的视频开始下载, 记为下载中, 不能再勾选
     */
    private void cache() {
        // Nothing checked: shows the noselect message and starts nothing.
        if (totalCount == 0) {
            Alert.open(JsonUtil.getJsonData(data, "area_btn.noselect"));
            return;
        }
        for (DownLoadingBean bean : list_check) {
            // Unchecked beans are skipped.
            if (!bean.check) continue;
            bean.courseNo = no;
            // The size of the whole fetched list, not the number checked.
            bean.totalCount = list_check.size();
            // Example: no C1, type 2, id 7 gives Config.VIDEO_URL + "C1/2/7", and DownPath is that
            // plus Config.M3U8NAME.
            bean.dirPath = Config.VIDEO_URL + no + "/" + bean.type + "/" + bean.id;
            bean.m3u8 = Config.M3U8NAME;
            bean.DownPath = bean.dirPath + Config.M3U8NAME;
            bean.status = "start";
            // Cleared so a second press does not start the same video again.
            bean.check = false;
            CacheVideoUtil.getInstance().addVideo(bean);
            // The task downloads from folder and saves at DownPath.
            DownloadService.getDownloadManager(getApplicationContext())
                    .download(new DownloadInfo.Builder().setUrl(bean.folder).setPath(bean.DownPath).build());
        }
        // Totals and every page's select-all flag are reset and each page redrawn, because the
        // checks were just cleared on the beans.
        totalSize = 0;
        totalCount = 0;
        setTotalSize();
        for (CachePrepareFragment f : fragments) {
            f.isSelect = false;
            f.adapter.notifyDataSetChanged();
        }
        showSelect(false);
        Alert.open(JsonUtil.getJsonData(data, "area_btn.added"));
    }

    public void setUnSelect() {
        // Clears only the current page's flag and turns the icon off.
        fragments.get(index).isSelect = false;
        showSelect(false);
    }

    public void setSelect() {
        showSelect(true);
    }

    public void setFirstPageFalse() {
        // Changes only the flag; the icon is left alone.
        fragments.get(0).isSelect = false;
    }

    public void setAllSelectTrue() {
        // Changes only flags; the icon is not redrawn here.
        for (CachePrepareFragment f : fragments) {
            f.isSelect = true;
        }
    }

    public void setSelectPageTrue(int page) {
        fragments.get(page).isSelect = true;
        // The icon changes only when that page is the one on screen.
        if (page == index) showSelect(true);
    }

    /**
     * 例: "已选-个视频，共-M" 为 "已选2个视频，共30M"
     */
    public void setTotalSize() {
        // The first dash becomes the count and the next remaining dash the size; a template
        // without dashes is shown unchanged.
        String text = JsonUtil.getJsonData(data, "area_btn.total");
        tvTotal.setText(text.replaceFirst("-", "" + totalCount).replaceFirst("-", "" + totalSize));
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // Back runs the topbar's configured left-button command, then replaces the exit animation
        // with a slide out to the bottom.
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType"), JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param"));
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
