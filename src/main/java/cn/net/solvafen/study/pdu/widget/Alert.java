package cn.net.solvafen.study.pdu.widget;

import android.widget.Toast;

import cn.net.solvafen.study.SkbApp;

/**
 * 短消息提示
 */
public class Alert {
    public static void open(String text) {
        Toast.makeText(SkbApp.getmContext(), text, Toast.LENGTH_SHORT).show();
    }
}
