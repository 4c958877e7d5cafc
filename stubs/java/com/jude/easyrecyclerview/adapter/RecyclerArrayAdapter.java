// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview), written for this
// app from its callers, with only the members the app calls (plus what they need to work).
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of T, with header and footer rows around the data rows, item click and
 * long-click listeners, and a load-more footer as the very last row.
 * <p>
 * Load more: after {@link #setMore}, the footer shows the "more" view and calls the listener's
 * onLoadMore once when it is bound (that is, when it comes into view). Adding items ends that
 * load: a non-empty add shows "more" again (so the next sight of the footer loads the next page),
 * an empty add means nothing is left and shows the no-more view. {@link #pauseMore} stops loading
 * and shows the error view (a tap on it resumes), {@link #resumeMore} loads again,
 * {@link #stopMore} shows the no-more view. {@link #clear} hides the footer until data comes.
 * Without a load-more listener every add shows the no-more view.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        /** position: the item's position in the data (headers not counted). */
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        /** The error view came into view (after pauseMore). */
        void onErrorShow();

        /** The error view was tapped; loading resumes after this. */
        void onErrorClick();
    }

    private static final int TYPE_MORE = Integer.MIN_VALUE + 17;

    private static final int STATUS_HIDE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_NOMORE = 2;
    private static final int STATUS_ERROR = 3;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    // load-more footer
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasMoreFooter;
    private int status = STATUS_HIDE;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private int moreRes, noMoreRes, errorRes;
    private View moreView, noMoreView, errorView;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /** Creates the holder for a data row of the given type (from {@link #getViewType}). */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data row at position (data position, headers not counted). */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public void add(T object) {
        // Changes here notify the whole data set; the real adapter notifies only the inserted or
        // removed rows.
        objects.add(object);
        afterAdd(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int n = 0;
        if (collection != null) {
            objects.addAll(collection);
            n = collection.size();
        }
        afterAdd(n);
    }

    public void insert(T object, int index) {
        objects.add(index, object);
        afterAdd(1);
    }

    public void remove(T object) {
        if (objects.remove(object)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        objects.clear();
        status = STATUS_HIDE;
        loading = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    /** A copy of the data list. */
    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    /** The number of data items (headers and footers not counted). */
    public int getCount() {
        return objects.size();
    }

    private void afterAdd(int added) {
        if (hasMoreFooter) {
            loading = false;
            if (loadMoreListener != null && added > 0) {
                status = STATUS_MORE;
            } else {
                status = STATUS_NOMORE;
            }
        }
        notifyDataSetChanged();
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeader(ItemView view) {
        headers.remove(view);
        notifyDataSetChanged();
    }

    public void removeFooter(ItemView view) {
        footers.remove(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** Footer rows, the load-more row included. */
    public int getFooterCount() {
        return footers.size() + (hasMoreFooter ? 1 : 0);
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        notifyDataSetChanged();
    }

    // ---- load more ----

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreRes = res;
        moreView = null;
        loadMoreListener = listener;
        addMoreFooter();
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreRes = res;
        noMoreView = null;
        addMoreFooter();
    }

    public void setError(@LayoutRes int res) {
        setError(res, null);
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        errorRes = res;
        errorView = null;
        errorListener = listener;
        addMoreFooter();
    }

    /** Stops loading and shows the error view, until {@link #resumeMore}. */
    public void pauseMore() {
        setStatus(STATUS_ERROR);
    }

    /** Shows the more view again; it loads when it is in view. */
    public void resumeMore() {
        setStatus(STATUS_MORE);
    }

    /** Stops loading and shows the no-more view. */
    public void stopMore() {
        setStatus(STATUS_NOMORE);
    }

    private void addMoreFooter() {
        if (!hasMoreFooter) {
            hasMoreFooter = true;
            notifyDataSetChanged();
        } else {
            notifyMoreFooter();
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        loading = false;
        notifyMoreFooter();
    }

    private void notifyMoreFooter() {
        if (hasMoreFooter) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void bindMoreFooter(FrameLayout container) {
        View view = null;
        if (status == STATUS_MORE) {
            if (moreView == null && moreRes != 0) {
                moreView = inflate(container, moreRes);
            }
            view = moreView;
        } else if (status == STATUS_NOMORE) {
            if (noMoreView == null && noMoreRes != 0) {
                noMoreView = inflate(container, noMoreRes);
            }
            view = noMoreView;
        } else if (status == STATUS_ERROR) {
            if (errorView == null && errorRes != 0) {
                errorView = inflate(container, errorRes);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorListener != null) {
                            errorListener.onErrorClick();
                        }
                        resumeMore();
                    }
                });
            }
            view = errorView;
        }
        if (view == null || view.getParent() != container) {
            container.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
        }

        if (status == STATUS_MORE && !loading && loadMoreListener != null) {
            // the footer is in view: ask for the next page (after this layout pass)
            loading = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_MORE && loading) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (status == STATUS_ERROR && errorListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    errorListener.onErrorShow();
                }
            });
        }
    }

    private View inflate(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + objects.size() + getFooterCount();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).hashCode();
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            return getViewType(dataPosition);
        }
        int footerPosition = dataPosition - objects.size();
        if (footerPosition < footers.size()) {
            return footers.get(footerPosition).hashCode();
        }
        return TYPE_MORE;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        ItemView itemView = findItemView(viewType);
        if (itemView != null) {
            View view = itemView.onCreateView(parent);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(view);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= objects.size()) {
            int footerPosition = dataPosition - objects.size();
            if (footerPosition < footers.size()) {
                footers.get(footerPosition).onBindView(holder.itemView);
            } else {
                bindMoreFooter((FrameLayout) holder.itemView);
            }
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && p >= 0 && p < objects.size()) {
                        itemClickListener.onItemClick(p);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = holder.getAdapterPosition() - headers.size();
                    return itemLongClickListener != null && p >= 0 && p < objects.size()
                            && itemLongClickListener.onItemLongClick(p);
                }
            });
        }
        holder.setData(objects.get(dataPosition));
    }

    private ItemView findItemView(int viewType) {
        for (ItemView v : headers) {
            if (v.hashCode() == viewType) {
                return v;
            }
        }
        for (ItemView v : footers) {
            if (v.hashCode() == viewType) {
                return v;
            }
        }
        return null;
    }
}
