/*
 * Lays out a vertical or horizontal list exactly as LinearLayoutManager does, but guards the
 * layout pass so an IndexOutOfBoundsException from it is printed to the log rather than crashing
 * the app.
 */
package cn.net.solvafen.study.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局过程中被改动时 RecyclerView 会抛 IndexOutOfBoundsException, 这里吞掉它
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A caught failure ends this layout pass early; the next requested layout calls super
            // again as normal.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
