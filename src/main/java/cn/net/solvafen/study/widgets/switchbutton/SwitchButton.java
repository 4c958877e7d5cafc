/*
 * Draws a switch on top of CompoundButton's checked state. fraction tracks the thumb from 0 to 1,
 * and setChecked animates it over 200ms when the state really changes on an attached view. onDraw
 * blends the track colour and places the thumb from fraction.
 */
package cn.net.solvafen.study.widgets.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a rounded track in the tint colour when checked (grey when not) and a white thumb that
 * slides across. Tapping toggles it, as with any CompoundButton.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int tintColor = 0xff4caf50;
    private int offColor = 0xffdddddd;
    /** thumb position, 0 = off, 1 = on */
    private float fraction;
    /**
     * Only the latest animation is kept, so setChecked can cancel it.
     */
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
        // Set here because setChecked, when reached from the superclass constructor, returns
        // before touching fraction.
        fraction = isChecked() ? 1 : 0;
    }

    /**
     * 打开状态的颜色
     */
    public void setTintColor(int color) {
        this.tintColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before super.setChecked changes the state.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The superclass constructor calls this before the fields exist.
        if (paint == null) {
            return;
        }
        if (animator != null) {
            // Cancelling first lets a quick second toggle start from the current mid-way fraction
            // instead of jumping.
            animator.cancel();
        }
        float target = checked ? 1 : 0;
        // On a detached view, or when the state stays the same, the thumb jumps straight to the
        // target and the view is redrawn.
        if (changed && ViewCompat.isAttachedToWindow(this)) {
            animator = ValueAnimator.ofFloat(fraction, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 默认 44dp x 26dp
        float density = getResources().getDisplayMetrics().density;
        // The view asks for 44x26dp plus padding; resolveSize lets an exact or smaller limit from
        // the parent win.
        setMeasuredDimension(resolveSize((int) (44 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (26 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        // 轨道 (track) keeps a 2:1 shape centred in the view
        float trackHeight = Math.min(height, width / 2 * 1.2f);
        float trackTop = top + (height - trackHeight) / 2;
        float radius = trackHeight / 2;
        rect.set(left, trackTop, left + width, trackTop + trackHeight);
        // Halfway through the slide, the track colour is halfway between offColor and tintColor.
        paint.setColor(ColorUtils.blendARGB(offColor, tintColor, fraction));
        if (!isEnabled()) {
            // Only the track is dimmed, because the next setColor restores full opacity for the
            // thumb.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 滑块 (thumb)
        float inset = trackHeight / 13;
        // In the example the inset is 52 / 13 = 4, which leaves a 22px thumb inside the track.
        float thumbRadius = radius - inset;
        // The centre runs from left + radius at 0 to left + width - radius at 1, that is from 26
        // to 62 in the example.
        float cx = left + radius + (width - 2 * radius) * fraction;
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, trackTop + radius, thumbRadius, paint);
    }
}
