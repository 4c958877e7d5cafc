/*
 * Draws an inline image in text. getSize reserves margins plus width on the line and rewrites the
 * font metrics so the line is tall enough; draw paints the current drawable, either the grey
 * placeholder or the loaded image. The host view calls onAttach to start a Glide load into a
 * CustomTarget sized to the span, and onDetach to clear it; each result swaps the current drawable
 * and invalidates the host. Animated results get a callback that forwards frame redraws and
 * scheduling to the host view.
 */
package cn.net.solvafen.study.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 网络图片 span: replaces its text with a width x height image loaded by Glide, sitting on the
 * baseline with the given margins. A grey placeholder shows until the image arrives. The image is
 * loaded while the span is shown in a {@link DraweeTextView}, which also reports taps on it.
 */
public class DraweeSpan extends ReplacementSpan {
    private final String url;
    private final boolean animate;
    /**
     * width, height and marginLeft are package-visible so DraweeTextView can hit-test taps against
     * the image.
     */
    final int width;
    final int height;
    final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final Drawable placeholder;
    private Drawable drawable;
    private View view;
    private CustomTarget<Drawable> target;

    private DraweeSpan(Builder builder) {
        url = builder.url;
        animate = builder.animate;
        // Sizes are clamped to at least 1 pixel, keeping the CustomTarget size positive.
        width = Math.max(1, builder.width);
        height = Math.max(1, builder.height);
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        marginRight = builder.marginRight;
        placeholder = new ColorDrawable(0xffeeeeee);
        // draw never sizes the drawable itself; it relies on the current drawable having bounds
        // (0, 0, width, height).
        placeholder.setBounds(0, 0, width, height);
        drawable = placeholder;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // 行高容纳图片和上边距, 图片底边在基线上
            fm.ascent = -(height + marginTop);
            fm.top = fm.ascent;
            fm.descent = 0;
            fm.bottom = 0;
        }
        // Advance width: margins 4 and 6 around a 40px image take 50px.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        // y is the baseline, so moving up by height puts the image's bottom edge on it; the top
        // margin only adds line height through getSize.
        canvas.translate(x + marginLeft, y - height);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 开始加载 (the host view is shown)
     */
    void onAttach(View host) {
        view = host;
        // An attach while a load already exists only updates the host; a span with a null or empty
        // URL keeps the placeholder.
        if (target != null || url == null || url.isEmpty()) {
            return;
        }
        target = new CustomTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The resource gets the same bounds as the placeholder so draw needs no sizing.
                resource.setBounds(0, 0, width, height);
                drawable = resource;
                if (animate && resource instanceof Animatable) {
                    // The callback routes frame updates to the host view; without it the animation
                    // would advance but the view would not redraw.
                    resource.setCallback(callback);
                    ((Animatable) resource).start();
                }
                invalidateHost();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                // Glide may reuse the old bitmap now, so it must not be drawn any more.
                stopAnimation();
                drawable = placeholder;
                invalidateHost();
            }
        };
        // The application context keeps the request independent of any activity lifecycle, so it
        // lasts until onDetach clears it.
        Glide.with(host.getContext().getApplicationContext()).load(url).into(target);
    }

    /**
     * 停止加载并释放图片 (the host view is gone or shows other text)
     */
    void onDetach() {
        if (target != null && view != null) {
            // Clearing the target cancels a pending load or releases the loaded image back to
            // Glide.
            Glide.with(view.getContext().getApplicationContext()).clear(target);
        }
        stopAnimation();
        target = null;
        drawable = placeholder;
        // Dropping the host stops invalidations and frame scheduling from reaching a detached
        // view.
        view = null;
    }

    private void stopAnimation() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
            drawable.setCallback(null);
        }
    }

    private void invalidateHost() {
        if (view != null) {
            view.invalidate();
        }
    }

    // GIF 帧刷新
    private final Drawable.Callback callback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            invalidateHost();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            if (view != null) {
                // when is an uptimeMillis timestamp, so subtracting the current time gives the
                // delay postDelayed expects: when 1,050 at now 1,000 posts after 50ms.
                view.postDelayed(what, when - SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            if (view != null) {
                view.removeCallbacks(what);
            }
        }
    };

    public static class Builder {
        private final String url;
        private final boolean animate;
        /**
         * Defaults to 100x100 px when setLayout is never called.
         */
        private int width = 100;
        private int height = 100;
        private int marginLeft;
        private int marginTop;
        private int marginRight;

        /**
         * @param url     图片地址
         * @param animate 是否播放动图 (GIF)
         */
        public Builder(String url, boolean animate) {
            this.url = url;
            this.animate = animate;
        }

        /**
         * 显示尺寸 (px)
         */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 左, 上, 右边距 (px)
         */
        public Builder setMargin(int left, int top, int right) {
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
