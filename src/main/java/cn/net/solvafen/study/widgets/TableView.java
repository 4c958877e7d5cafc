/*
 * Draws a grid table from a list of string rows. setData stores the rows and takes the longest
 * row's length as the column count. onMeasure sizes the height from the row count. onDraw paints
 * the header band first, then the cell text, then the grid lines over both.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单表格 (考试封面的分数表): equal-width columns, every cell centred, the first row is the
 * header on a light background, with a 1px grid around all cells.
 */
public class TableView extends View {
    private final Paint linePaint = new Paint();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headerPaint = new Paint();
    private final List<String[]> rows = new ArrayList<>();
    private int columns;
    /**
     * Fixed at 40dp converted to pixels, so at density 2 every row is 80px tall.
     */
    private final int rowHeight;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (40 * density);
        linePaint.setColor(0xffdddddd);
        headerPaint.setColor(0xfff5f5f5);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置表格内容
     *
     * @param data 每项一行, 第一行为表头
     */
    public void setData(List<String[]> data) {
        rows.clear();
        columns = 0;
        if (data != null) {
            for (String[] row : data) {
                // Null rows become empty arrays so onDraw can read row.length; a shorter row
                // simply leaves its right-hand cells blank.
                rows.add(row == null ? new String[0] : row);
                columns = Math.max(columns, row == null ? 0 : row.length);
            }
        }
        // The measured height depends on the row count, so a new layout pass is needed as well as
        // a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The extra pixel leaves room for the bottom grid line: three rows of 80px measure 241px
        // plus padding.
        int height = rows.size() * rowHeight + 1 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This also guards the division by columns below when every row is empty.
        if (rows.isEmpty() || columns == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // One pixel is held back so the last vertical line at x = right still falls inside the
        // view.
        float right = getWidth() - getPaddingRight() - 1;
        float bottom = top + rows.size() * rowHeight;
        float cellWidth = (right - left) / columns;
        canvas.drawRect(left, top, right, top + rowHeight, headerPaint);
        // Shifts the baseline so the text box is centred on centerY: with ascent -30 and descent 8
        // the offset is 11.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int r = 0; r < rows.size(); r++) {
            String[] row = rows.get(r);
            float centerY = top + r * rowHeight + rowHeight / 2f;
            for (int c = 0; c < row.length; c++) {
                String text = row[c] == null ? "" : row[c];
                // 过长的文字省略
                CharSequence shown = TextUtils.ellipsize(text, textPaint, cellWidth - 8,
                        TextUtils.TruncateAt.END);
                // textPaint aligns CENTER, so x is the middle of column c rather than its left
                // edge.
                canvas.drawText(shown, 0, shown.length(), left + cellWidth * c + cellWidth / 2,
                        centerY + textOffset, textPaint);
            }
        }
        // 网格线
        for (int r = 0; r <= rows.size(); r++) {
            // Draws rows.size() + 1 horizontal lines, the first and the last bounding the table.
            float y = top + r * rowHeight;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        // Draws columns + 1 vertical lines, each running from the top of the first row to the
        // bottom of the last.
        for (int c = 0; c <= columns; c++) {
            float x = left + cellWidth * c;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
    }
}
