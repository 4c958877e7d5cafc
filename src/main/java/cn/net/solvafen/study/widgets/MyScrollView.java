package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品页使用的 ScrollView; callers only use the inherited smoothScrollTo.
 */
public class MyScrollView extends ScrollView {

    /**
     * Overrides nothing and behaves exactly as ScrollView.
     */
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
