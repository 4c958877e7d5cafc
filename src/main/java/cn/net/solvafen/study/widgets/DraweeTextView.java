/*
 * Shows text that holds DraweeSpan images and manages their loading and taps. Each setText
 * detaches the old spans, collects the new ones sorted by position, and attaches them if the view
 * is in a window; window attach and detach start and stop all their loads. Touch handling claims a
 * gesture that begins on an image and, on release over that same image, reports its URL, all URLs
 * in text order, and its index to the listener.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 图文混排 TextView: shows text with {@link DraweeSpan} images, loads them while attached to a
 * window, and reports a tap on an image to the {@link ImageClickListener}.
 */
public class DraweeTextView extends AppCompatTextView {
    private DraweeSpan[] spans;
    private boolean attached;
    private DraweeSpan pressedSpan;
    private ImageClickListener imageClickListener;

    public interface ImageClickListener {
        /**
         * @param imageUrl  被点击图片的地址
         * @param imageUrls 本文中全部图片的地址, in text order
         * @param position  被点击图片在 imageUrls 中的位置
         */
        void onImageClick(View widget, String imageUrl, String[] imageUrls, int position);
    }

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(SpannableStringBuilder content) {
        setText(content);
    }

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor calls this too, before the fields are set.
        detachSpans();
        // Spans are read back from getText() so they are the ones actually shown, not those of the
        // argument.
        super.setText(text, type);
        CharSequence shown = getText();
        if (shown instanceof Spanned) {
            final Spanned spanned = (Spanned) shown;
            spans = spanned.getSpans(0, spanned.length(), DraweeSpan.class);
            // 按出现顺序排列
            Arrays.sort(spans, new Comparator<DraweeSpan>() {
                @Override
                public int compare(DraweeSpan a, DraweeSpan b) {
                    // Both start offsets come from the same text, so the difference orders the
                    // spans by position.
                    return spanned.getSpanStart(a) - spanned.getSpanStart(b);
                }
            });
        } else {
            // Text with no spans clears the array, so touch handling and attach skip it.
            spans = null;
        }
        // Before the view is in a window, loading waits for onAttachedToWindow.
        if (attached) {
            attachSpans();
        }
    }

    private void attachSpans() {
        if (spans != null) {
            for (DraweeSpan span : spans) {
                span.onAttach(this);
            }
        }
    }

    private void detachSpans() {
        if (spans != null) {
            for (DraweeSpan span : spans) {
                span.onDetach();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Image loads begin only once the view is in a window.
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared first so setText calls made while detached do not start new loads.
        attached = false;
        detachSpans();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Image handling applies only with a listener set and images in the text; otherwise every
        // touch goes straight to TextView.
        if (imageClickListener != null && spans != null && spans.length > 0) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressedSpan = findSpan(event);
                    if (pressedSpan != null) {
                        // Returning true claims the gesture so MOVE and UP come back here; touches
                        // on plain text fall through to TextView.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressedSpan != null) {
                        DraweeSpan span = pressedSpan;
                        pressedSpan = null;
                        // Only a release over the same image counts as a click; lifting elsewhere
                        // still consumes the event but reports nothing.
                        if (span == findSpan(event)) {
                            String[] urls = new String[spans.length];
                            int position = 0;
                            for (int i = 0; i < spans.length; i++) {
                                urls[i] = spans[i].getUrl();
                                if (spans[i] == span) {
                                    // position is the span's index in text order; urls can hold
                                    // null for spans built without a URL.
                                    position = i;
                                }
                            }
                            imageClickListener.onImageClick(this, span.getUrl(), urls, position);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressedSpan != null) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedSpan != null) {
                        pressedSpan = null;
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 触点下的图片, or null
     */
    private DraweeSpan findSpan(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        Spanned text = (Spanned) getText();
        // Converts the touch point to layout coordinates by removing padding and adding scroll
        // offset.
        float x = event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        // Touches above or below the laid-out text hit no image.
        if (y < 0 || y > layout.getHeight()) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        for (DraweeSpan span : spans) {
            int start = text.getSpanStart(span);
            // Skips spans no longer in the text (start -1) and spans on another line.
            if (start < 0 || layout.getLineForOffset(start) != line) {
                continue;
            }
            // The image starts at its character's x plus marginLeft and is width wide: a 40px
            // image at x 100 with margin 4 is hit from 104 to 144.
            float left = layout.getPrimaryHorizontal(start) + span.marginLeft;
            if (x >= left && x <= left + span.width) {
                return span;
            }
        }
        return null;
    }
}
