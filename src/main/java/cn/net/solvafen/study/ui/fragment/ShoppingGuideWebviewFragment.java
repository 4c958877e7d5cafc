/*
 * Shows one tab's content in a single WebView that is built once and then reused. On the first
 * onCreateView the arguments decide whether it loads a URL, renders an HTML string or stays blank.
 * Later calls detach that same WebView from its old parent and return it again. getScrollableView
 * hands the same instance to the scrolling container, so both sides always work with one view.
 */
package cn.net.solvafen.study.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.widgets.ScrollableHelper;

/**
 * 介绍/讲义页签: model 为 "url" 时打开 url, 为 "html" 时显示 html, 其他时留空.
 * 它的 WebView 就是 ScrollableLayout 跟随的滚动视图; 列表子类改写 onCreateView
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    private static final String ARG_HTML = "html";
    private static final String ARG_URL = "url";
    private static final String ARG_MODEL = "model";

    private WebView webView;

    public ShoppingGuideWebviewFragment() {
        // Required empty public constructor
    }

    /**
     * Any of the three values may be null; only the one that matches model is read later, so with
     * model "html" the url is never used.
     */
    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HTML, html);
        args.putString(ARG_URL, url);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 页面只建一次, 再次显示时从旧的父布局取下
        if (webView == null) {
            webView = new WebView(getActivity());
            // Arguments may be missing, in which case model is null, neither branch runs and the
            // page stays empty.
            Bundle args = getArguments();
            String model = args == null ? null : args.getString(ARG_MODEL);
            if ("url".equals(model)) {
                webView.loadUrl(args.getString(ARG_URL));
            } else if ("html".equals(model)) {
                // Null base URL and null history URL; the HTML string is given as UTF-8 text.
                webView.loadDataWithBaseURL(null, args.getString(ARG_HTML), "text/html", "utf-8", null);
            }
        } else {
            // The kept WebView still sits in the container of the previous view, so it must leave
            // that parent before it is returned and added again.
            CommonUtil.removewSelfFromParent(webView);
        }
        return webView;
    }

    @Override
    public View getScrollableView() {
        // Null until the first onCreateView has built the WebView.
        return webView;
    }
}
