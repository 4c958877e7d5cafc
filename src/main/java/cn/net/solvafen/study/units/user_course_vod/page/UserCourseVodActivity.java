/*
 * Plays one course video in an IjkPlayerView, with label tabs below it. initData reads id and open
 * from the construct parameters, and doBusiness chooses local or server construction based on
 * open. onConstructUnitData either plays the cached file and hides the tabs, or plays the server's
 * video from the saved position and binds a pager of labels to the tab strip. Lifecycle,
 * configuration, volume-key and back events are passed on to the player.
 */
package cn.net.solvafen.study.units.user_course_vod.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.model.UserCourseVideoLabelBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;

/**
 * 课程视频页 (单元 user_course_vod): 服务器构造给出视频 rt.d.video {id, name, url, look_time} 和页签
 * rt.d.label (目录, 讲义, 聊天室); open 为 "local" 时不问服务器, 播放缓存的文件 (CacheVideoUtil 中该 id 的记录)
 */
public class UserCourseVodActivity extends BaseActivity {
    IjkPlayerView mPlayerView;
    private SmartTabLayout stlLabel;
    ViewPager vpContent;
    // 正在播放的地址
    String videoUrl;
    private String id;
    private String open;

    @Override
    public void initData(Bundle bundle) {
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        id = constructParam.getString("id");
        open = constructParam.getString("open");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_vod;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mPlayerView = view.findViewById(R.id.player_view);
        stlLabel = view.findViewById(R.id.stl_label);
        vpContent = view.findViewById(R.id.vp_content);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });
        // isLive decides whether the player starts in live mode; this class returns false.
        mPlayerView.init().isLive(isLive()).setMediaQuality(1);
    }

    /**
     * 直播页为 true
     */
    protected boolean isLive() {
        return false;
    }

    @Override
    public void doBusiness() {
        // open set to "local" skips the server request.
        constructUnitData("local".equals(open) ? LOCAL : SERVER);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        if (!isServer) {
            // A cached video is played from the start, using the title and DownPath of the cached
            // record.
            JSONObject video = CacheVideoUtil.getInstance().getVideoById(id);
            play(video.getString("title"), video.getString("DownPath"), 0);
            stlLabel.setVisibility(View.GONE);
            return;
        }
        JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
        if (!rt.getBooleanValue("s")) {
            // On failure, d.msg is shown and the page closes.
            failInfo(rt.getJSONObject("d").getString("msg"));
            finish();
            return;
        }
        JSONObject video = rt.getJSONObject("d").getJSONObject("video");
        play(video.getString("name"), video.getString("url"), video.getIntValue("look_time"));
        // The vod value from the unit data and the video id are handed to the label adapter.
        String vod = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.vod");
        vpContent.setAdapter(new UserCourseVodPagerAdapter(getSupportFragmentManager(),
                rt.getJSONObject("d").getJSONArray("label").toJavaList(UserCourseVideoLabelBean.class), vod, id));
        stlLabel.setViewPager(vpContent);
    }

    private void play(String title, String url, int lookTime) {
        videoUrl = url;
        mPlayerView.setTitle(title).setVideoSource(null, null, url, null, null).start();
        // look_time is in seconds and the player takes milliseconds; for example, 90 becomes
        // 90000.
        mPlayerView.seekTo(lookTime * 1000);
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys the player handles are consumed here.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the page closes only if the player doesn't consume
        // it.
        if (!mPlayerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }
}
