package cn.net.solvafen.study.widgets;

import android.view.View;

/**
 * ScrollableLayout 的辅助类: knows the scrolling view of the current page, so the layout can tell
 * whether that page is scrolled to its top.
 */
public class ScrollableHelper {
    /**
     * This is null until a page registers, and isTop then returns true.
     */
    private ScrollableContainer currentContainer;

    /**
     * 实现者(页面 Fragment)返回自己可纵向滚动的 View (WebView, ListView, RecyclerView …)
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /**
     * @return true when the current page cannot scroll further up (or there is no page view)
     */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        // canScrollVertically(-1) is false at the top, so a page that cannot scroll at all also
        // counts as being at the top.
        return view == null || !view.canScrollVertically(-1);
    }
}
