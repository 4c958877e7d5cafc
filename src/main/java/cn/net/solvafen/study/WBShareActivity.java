package cn.net.solvafen.study;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享结果回调
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
