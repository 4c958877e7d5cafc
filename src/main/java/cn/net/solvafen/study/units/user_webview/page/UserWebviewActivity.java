/*
 * Shows a web page inside a top bar whose title follows the page; the unit's construct parameter
 * chooses whether a URL is loaded or an HTML string is rendered. initData parses that parameter
 * into wv, and initView binds the views, sets the chrome client and load listener, and starts
 * loading. onConstructUnitData reads the bar icons and the command pair topbarCmdType/topbarParam
 * from unit data. Back presses, the back key and the left button step back through the web history
 * first, and run that command only when no history is left. The right button shares news pages,
 * and file uploads from the page go through a system chooser whose result onActivityResult hands
 * to the stored callback.
 */
package cn.net.solvafen.study.units.user_webview.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.utils.URLActionWebView;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_webview.model.WebviewBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

public class UserWebviewActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_webview)
    LinearLayout activityUserWebview;
    @BindView(R.id.url_action_web_view)
    URLActionWebView urlActionWebView;

    /**
     * Set in initData and read by initView, the load listener and onClick, so initData has to run
     * before any of them.
     */
    private WebviewBean wv;
    /**
     * Null until onConstructUnitData has run; this pair is run as a command whenever back
     * navigation leaves the web history.
     */
    private String topbarCmdType;
    private String topbarParam;

    // 标识码
    private static final int FILE_SELECT_CODE = 0;

    /**
     * At most one of these callbacks is filled for a given chooser, depending on which
     * WebChromeClient hook the WebView called; onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;                        // 5.0以下
    private ValueCallback<Uri[]> mUploadCallbackAboveL;        // 5.0以上

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initData(Bundle mBundle) {
        // The parameter can hold the web view object as an escaped JSON string; it is parsed in
        // its turn, e.g. {"wv":"{\"url\":\"a\"}"} reads as {"wv":{"url":"a"}}.
        JSONObject unitParam = JsonUtil.toJSONObject(unit.constructParam);
        if (unitParam.get("wv") instanceof String) {
            unitParam.put("wv", JsonUtil.toJSONObject(unitParam.getString("wv")));
        }
        // Maps the whole parameter object onto WebviewBean, so the nested page description is read
        // through wv.getWv().
        wv = JsonUtil.toJSONObject(unitParam, WebviewBean.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mContentView) {
        ButterKnife.bind(this, mContentView);

        barLayout.setBackgroundColor(Style.white1);
        activityUserWebview.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        llTopbarRight.setVisibility(View.INVISIBLE);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTopbarTitle.setText(title);
            }
        };

        WebSettings settings = urlActionWebView.getSettings();

        settings.setSupportZoom(true);  //支持缩放
        settings.setBuiltInZoomControls(true); //启用内置缩放装置
        settings.setDisplayZoomControls(false);  //隐藏本地访问的变焦图像

        // This client keeps the bar title in step with the page and routes the page's file inputs
        // to a system chooser.
        urlActionWebView.setWebChromeClient(new MyWebChromeClient());

        urlActionWebView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Placeholder title shown while a page loads; onReceivedTitle replaces it when the
                // page reports its own title.
                tvTopbarTitle.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The share button is only updated when there is no back history, that is, on the
                // first page. The test uses the configured wv URL, not the loaded url, so a link
                // followed from a news page keeps the button as it was.
                if (urlActionWebView == null || !urlActionWebView.canGoBack()) {
                    if (wv.getWv().getUrl().contains("news")) {
                        llTopbarRight.setVisibility(View.VISIBLE);
                    } else {
                        llTopbarRight.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        LogUtil.e(wv.toString());

        // The page model picks how content is loaded; an empty model, or a value other than "url"
        // or "html", loads nothing.
        if (wv.getWv() != null && !TextUtils.isEmpty(wv.getWv().getModel())) {
            if (wv.getWv().getModel().equals("url")) {
                // The client code is joined with "&", so "x?type=coupon" becomes
                // "x?type=coupon&clientcode=<code>"; the rewritten URL is stored back into wv, so
                // later news checks see it too.
                if (wv.getWv().getUrl().contains("type=coupon")) {
                    wv.getWv().setUrl(wv.getWv().getUrl() + "&clientcode=" + CommonUtil.getclientcode(this));
                }
                urlActionWebView.loadUrl(wv.getWv().getUrl());
            } else if (wv.getWv().getModel().equals("html")) {
                // A null base URL means relative links in the HTML string have no origin to
                // resolve against.
                urlActionWebView.loadDataWithBaseURL(null, wv.getWv().getHtml(), "text/html", "utf-8", null);
            }
        }

        passivecmd();
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String cmdExeResUnitData) {
    }

    @Override
    public void onConstructUnitData(String data, boolean isRoot, String unitParam) {
        // Dotted paths walk nested objects in the unit data, so "data.topbar.btn_left.icon" reads
        // data → topbar → btn_left → icon.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(data);
        String btnLeftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);

        String btnRightIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);
        CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);

        // The click command and its parameter are kept as strings and run through Pdu.cmd whenever
        // back navigation cannot stay inside the WebView.
        topbarCmdType = JsonUtil.getJsonData(
                pbUnitDataJsonObj,
                "data.topbar.cmd_click.cmdType");
        topbarParam = JsonUtil.getJsonData(
                pbUnitDataJsonObj,
                "data.topbar.cmd_click.param");
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The null check matters because onDestroy sets the field to null.
                if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                    urlActionWebView.goBack();
                } else {
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }
                break;
            case R.id.ll_topbar_right:
                String wb_no = "";
                // Takes the wb_no value from the URL's "&"-separated parts: for "a?x=1&wb_no=42"
                // the part "wb_no=42" gives "42". If several parts match, the last one wins, and
                // if none match, wb_no stays "".
                if (wv.getWv().getUrl().contains("news")) {
                    String[] urls = wv.getWv().getUrl().split("&");

                    for (int i = 0; i < urls.length; i++) {
                        if (urls[i].contains("wb_no")) {
                            String[] numbersorts = urls[i].split("=");
                            wb_no = numbersorts[1];
                        }
                    }

                    // The share config comes from the data pool; when it is absent the click does
                    // nothing at all.
                    JSONObject share_news_param = Pdu.dp.getJsonObject("c.other.share_config.share_news");
                    if (share_news_param != null) {
                        String title_share_news = share_news_param.getString("title");
                        String content_share_news = share_news_param.getString("content");
                        String url_share_news = share_news_param.getString("url");

                        // The "[title]" placeholder in the configured text is replaced with the
                        // current bar title, which is the page's own title once loaded.
                        content_share_news = content_share_news.replace("[title]", tvTopbarTitle.getText().toString());

                        String cmdType = "openWidget";
                        String param = "";

                        // The command parameter ends up as
                        // {"widget":"share_page","options":{"title","description","thumbUrl","shareUrl"}},
                        // and it is run as an openWidget command.
                        JSONObject WidgetOptions = new JSONObject();
                        WidgetOptions.put("title", title_share_news);
                        WidgetOptions.put("description", content_share_news);
                        WidgetOptions.put("thumbUrl", share_news_param.getString("img"));
                        String shareUrl = CommonUtil.spellShareUrl(this, url_share_news, wb_no);
                        WidgetOptions.put("shareUrl", shareUrl);

                        String widget = "share_page";

                        JSONObject js = new JSONObject();
                        js.put("widget", widget);
                        js.put("options", WidgetOptions);
                        param = js.toJSONString();

                        Pdu.cmd.run(this, cmdType, param);
                    }
                } else {
                    // Pages whose URL lacks "news" fall back to the same command as the left
                    // button.
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the content, clears cache, form data and history, pauses, detaches the view from
        // its parent and then destroys it, so the WebView is no longer in the view tree when
        // destroy runs. Setting the field to null afterwards is what the null checks in the
        // listener, onClick and onKeyDown rely on.
        if (urlActionWebView != null) {//释放资源
            urlActionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            urlActionWebView.clearCache(true);
            urlActionWebView.clearFormData();
            urlActionWebView.clearHistory();
            urlActionWebView.onPause();
            ((ViewGroup) urlActionWebView.getParent()).removeView(urlActionWebView);
            urlActionWebView.destroy();
            urlActionWebView = null;
        }
        super.onDestroy();

        // Releases the share SDK's hold on this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, even when it runs the top-bar command; every
        // other key goes to the base class.
        boolean catched = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                urlActionWebView.goBack();
            } else {
                Pdu.cmd.run(this, topbarCmdType, topbarParam);
            }
        } else {
            catched = super.onKeyDown(keyCode, event);
        }
        return catched;
    }

    // 文件选择后回传给网页的上传回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so share flows started from this page get their
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // On cancel the pending upload callback is answered with null so the page can open the
        // chooser again.
        if (resultCode != RESULT_OK) {
            if (requestCode == FILE_SELECT_CODE) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
            // Any non-OK result ends here, whatever its request code, so only successful results
            // reach the switch below.
            return;
        }

        Uri result;
        switch (requestCode) {
            case FILE_SELECT_CODE:
                // From Lollipop on, the WebView uses onShowFileChooser and expects an array, so
                // the single picked Uri is wrapped in a one-element array; older versions use the
                // single-Uri callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    result = data.getData();
                    Uri uriArr[] = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(uriArr);
                } else {
                    result = data.getData();
                    mUploadMessage.onReceiveValue(result);
                }
                break;
        }
    }


    // 同步网页标题并处理网页的文件选择
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTopbarTitle.setText(title);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);

        }

        /**
         * Raw ValueCallback; acceptType is ignored and any file type is offered.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILE_SELECT_CODE);
        }

        /**
         * acceptType and capture are ignored; only images are offered.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILE_SELECT_CODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app will call filePathCallback itself;
            // fileChooserParams is ignored and any type is offered.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    FILE_SELECT_CODE);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Same step-back-then-command rule as the left button and onKeyDown.
        if (urlActionWebView.canGoBack()) {
            urlActionWebView.goBack();
        } else {
            Pdu.cmd.run(this, topbarCmdType, topbarParam);
        }
    }

    /**
     * The passed activity must be a UserWebviewActivity or the cast throws ClassCastException. The
     * response is only logged and errors are ignored, so nothing on screen changes.
     */
    public void update_dp(Activity activity) {
        UserWebviewActivity mActivity = (UserWebviewActivity) activity;

        Api api = new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isLive) {
                String aa = result;
                LogUtil.e(aa);
            }

            @Override
            public void onError(String error) {

            }
        }, mActivity);
        api.request();
    }
}
