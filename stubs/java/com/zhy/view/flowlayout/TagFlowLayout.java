// Stand-in for TagFlowLayout (com.zhy.view.flowlayout), written for this app from its callers: a
// FlowLayout of the adapter's tag views, each reporting its taps. A tap also chooses the tag or
// lets it go; the attribute max_select limits how many are chosen at once (1: choosing one lets
// the other go; -1, the default: no limit). A tag's view follows its chosen state (checked).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();
    private int maxSelect = -1;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is looked up by name in the app's own resources, where the library
        // declares it itself. If the app declares none, maxSelect stays -1 (no limit).
        int attr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            maxSelect = a.getInt(0, -1);
            a.recycle();
        }
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        adapter.owner = this;
        int gap = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, gap, gap, gap);
            if (adapter.getPreCheckedList().contains(i)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView, lp);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** The positions of the chosen tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelect == 1 && selected.size() == 1) {
            ((TagView) getChildAt(selected.iterator().next())).setChecked(false);
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            tagView.setChecked(true);
            selected.add(position);
        }
    }
}
