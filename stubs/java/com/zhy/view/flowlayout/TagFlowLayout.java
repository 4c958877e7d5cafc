// Stand-in for flowlayout-lib's TagFlowLayout (com.zhy.view.flowlayout), written for this app from
// its callers, with only the members the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags from a {@link TagAdapter}; tapping a tag chooses it or lets it go. The attribute
 * max_select limits how many are chosen at once (1: choosing one lets the other go; -1: no limit).
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();
    private int maxSelect = -1;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            maxSelect = a.getInt(0, -1);
            a.recycle();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.owner = this;
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** The positions of the chosen tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selected.clear();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                tagView.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
            }
            tagView.addView(tag, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(tagView);
            if (preChecked.contains(i)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelect == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            ((TagView) getChildAt(old)).setChecked(false);
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            tagView.setChecked(true);
            selected.add(position);
        }
    }
}
