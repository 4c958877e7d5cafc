// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview), written for this app from its
// callers, with only the members the app calls (plus what they need to work). Its views are
// built in code.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A list with pull-to-refresh and an empty, a progress and an error view:
 * a FrameLayout holding a SwipeRefreshLayout, whose content holds the RecyclerView and the three
 * state views (one of the four is shown at a time). The empty view shows by itself when the
 * adapter has no data items (for a RecyclerArrayAdapter: headers and footers not counted) and an
 * empty view was set; the list shows again when data comes.
 * Pull-to-refresh is off until a refresh listener is set. With a height that is not fixed
 * (wrap_content, or inside a ScrollView) it takes the height of what it shows.
 */
public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout content;
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    private FrameLayout progressContainer;
    private FrameLayout errorContainer;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        content = new FrameLayout(context);
        swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyContainer = addStateContainer(context);
        progressContainer = addStateContainer(context);
        errorContainer = addStateContainer(context);

        ProgressBar progressBar = new ProgressBar(context);
        progressContainer.addView(progressBar, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // the content FrameLayout cannot scroll itself: pulling down refreshes only when the list
        // is at its top (or a state view is shown)
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
    }

    private FrameLayout addStateContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setVisibility(GONE);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return container;
    }

    // ---- the list ----

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeRefreshLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        showRecycler();
    }

    /** Sets the adapter and shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        showProgress();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    // ---- refresh ----

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /** Shows or hides the refresh spinner (does not call the refresh listener). */
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    // ---- state views ----

    /** Sets the empty view; it shows at once if the adapter (already set) has no data items. */
    public void setEmptyView(View emptyView) {
        setStateView(emptyContainer, emptyView);
        if (progressContainer.getVisibility() != VISIBLE) {
            update();
        }
    }

    public void setProgressView(View progressView) {
        setStateView(progressContainer, progressView);
    }

    public void setErrorView(View errorView) {
        setStateView(errorContainer, errorView);
    }

    private void setStateView(FrameLayout container, View view) {
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /** Shows the empty view (if one was set; else the list stays). */
    public void showEmpty() {
        if (emptyContainer.getChildCount() > 0) {
            show(emptyContainer);
        } else {
            showRecycler();
        }
    }

    public void showProgress() {
        show(progressContainer);
    }

    /** Shows the error view (if one was set; else the list stays). */
    public void showError() {
        if (errorContainer.getChildCount() > 0) {
            show(errorContainer);
        } else {
            showRecycler();
        }
    }

    public void showRecycler() {
        show(recyclerView);
    }

    private void show(View shown) {
        recyclerView.setVisibility(shown == recyclerView ? VISIBLE : GONE);
        emptyContainer.setVisibility(shown == emptyContainer ? VISIBLE : GONE);
        progressContainer.setVisibility(shown == progressContainer ? VISIBLE : GONE);
        errorContainer.setVisibility(shown == errorContainer ? VISIBLE : GONE);
    }

    private void update() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount()
                : adapter.getItemCount();
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    // ---- measuring ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        boolean wrap = heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.AT_MOST
                && lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT);
        if (wrap) {
            // not a fixed height: measure what is shown and take its height
            View shown = recyclerView;
            for (View v : new View[]{emptyContainer, progressContainer, errorContainer}) {
                if (v.getVisibility() == VISIBLE) {
                    shown = v;
                }
            }
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding),
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
            // unspecified: size 0, so that the list lays out all its rows
            int heightSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(
                            Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding), heightMode);
            shown.measure(widthSpec, heightSpec);
            int height = shown.getMeasuredHeight() + verticalPadding;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
