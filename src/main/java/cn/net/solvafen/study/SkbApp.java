/*
 * Application entry point. When the process starts, it stores the application context, sets the
 * image download folder path and initialises Pdu with this build's key, version and units package.
 * It then builds the Style singleton, which reads pool data and so must come after Pdu.init.
 */
package cn.net.solvafen.study;

import android.app.Application;
import android.content.Context;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.pdu.utils.Style;

/**
 * Description: 应用; 进程被系统重建时直接回到页面, 所以这里也初始化 PDU 与样式
 */
public class SkbApp extends Application {
    private static Context mContext;
    public static Style style;
    //地区列表第三级上次选中的位置
    public static int area3_lastPosition = -1;
    //图片下载目录
    public static String imageDownPath;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Ends with a slash so file names can be appended directly.
        imageDownPath = getExternalFilesDir("image") + "/";
        Pdu.init(mContext, BuildConfig.MYAPP_KEY, BuildConfig.MYAPP_VERSION, "cn.net.solvafen.study.units");
        style = Style.getInstance();
    }

    public static Context getmContext() {
        return mContext;
    }
}
