/*
 * Forwards each scroll-position change of a NestedScrollView to one optional listener, after the
 * base class has handled it.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滚动位置的 NestedScrollView
 */
public class ObservableNestedScrollView extends NestedScrollView {
    /**
     * Holds a single listener: setting a new one replaces the old one, and null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
