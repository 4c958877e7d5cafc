package cn.net.solvafen.study.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 页面的加载提示; tag 标记由谁打开, finish(tag) 只关闭同一 tag 打开的提示
 */
public class Loading {
    private Activity activity;
    private ProgressDialog dialog;
    private String tag = "";

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        start("", "加载中...");
    }

    public void start(String tag, String text) {
        if (activity.isFinishing()) return;
        this.tag = tag;
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(text);
        if (!dialog.isShowing()) dialog.show();
    }

    public void finish() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void finish(String tag) {
        if (tag.equals(this.tag)) finish();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
