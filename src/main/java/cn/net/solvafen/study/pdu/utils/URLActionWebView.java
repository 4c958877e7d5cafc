package cn.net.solvafen.study.pdu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView: 页面在本控件内打开, 开始与结束加载通过 LoadListener 通知页面
 */
public class URLActionWebView extends WebView {
    private LoadListener loadListener;

    public URLActionWebView(Context context) {
        super(context);
        init();
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public URLActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadListener != null) loadListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) loadListener.onPageFinished(view, url);
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }
}
