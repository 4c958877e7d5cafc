/*
 * Library banner fixed to String pages, adding a CanLoop method that only forwards its flag to
 * setCanLoop.
 */
package cn.net.solvafen.study.units.home.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页广告条: 库的 MZBannerView, 加上首页调用的 CanLoop
 */
public class MZBannerView extends com.zhouwei.mzbanner.MZBannerView<String> {

    public MZBannerView(Context context) {
        super(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否循环翻页, 须在 setPages 之前设置
     */
    public void CanLoop(boolean canLoop) {
        setCanLoop(canLoop);
    }
}
