// Stand-in for IjkPlayerView (com.dl7.player.media, the app's modified copy of the player), written
// for this app from its callers: a plain black view that keeps the source it was given and decodes
// nothing.
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A black FrameLayout whose chained setters change nothing but the stored high-quality URL;
 * playback and lifecycle calls are empty and key and back handlers return false.
 */
public class IjkPlayerView extends FrameLayout {
    private String videoUrl;

    public interface BackListener {
        void back();
    }

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView isLive(boolean live) {
        return this;
    }

    public IjkPlayerView setMediaQuality(int quality) {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        return this;
    }

    // the high-quality source is the one played
    public IjkPlayerView setVideoSource(String smooth, String medium, String high, String superHigh, String bd) {
        videoUrl = high;
        return this;
    }

    public void start() {
    }

    public void seekTo(int position) {
    }

    public void _setControlBarVisible(boolean visible) {
    }

    public void setBackListener(BackListener backListener) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public boolean handleVolumeKey(int keyCode) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
