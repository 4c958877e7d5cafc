package cn.net.solvafen.study.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪贴板
 */
public class Paste {
    private Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Alert.open("已复制到剪贴板");
    }
}
