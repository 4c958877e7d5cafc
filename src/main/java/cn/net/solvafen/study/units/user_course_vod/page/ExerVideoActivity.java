/*
 * Plays a single non-live video whose address arrives in the url intent extra. initData stores
 * that address. initView binds the player and the back button and configures the player.
 * doBusiness then hands the address to the player and starts it, so it depends on both earlier
 * steps. Back presses, key presses, configuration changes and the activity's resume, pause and
 * destroy are all passed on to the IjkPlayerView, so playback follows the activity's lifecycle.
 */
package cn.net.solvafen.study.units.user_course_vod.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.widgets.StatusBarUtil;

import com.dl7.player.media.IjkPlayerView;

public class ExerVideoActivity extends BaseActivity {
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Holds the empty string only until initData runs, and getStringExtra returns null when the
     * extra is absent.
     */
    String url = "";

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_video;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // The player's own back control and iv_back both close the activity.
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                ExerVideoActivity.this.finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerVideoActivity.this.finish();
            }
        });
        mPlayerView.init().isLive(false).setMediaQuality(1);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black1));
    }

    @Override
    public void doBusiness() {
        mPlayerView
                .setTitle("")
                .setVideoSource(null, null, url, null, null)
                .start();
        mPlayerView._setControlBarVisible(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player consumes the volume keys it handles, and every other key goes to the
        // inherited handling.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the inherited handling runs only when the
        // player returns false.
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
