/*
 * Receives the result of a payment from the WXAPI SDK. onCreate and onNewIntent pass the intent to
 * handleIntent, which calls onResp, and onResp rebroadcasts the result code and closes the
 * activity.
 */
package cn.net.solvafen.study.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.net.solvafen.study.BuildConfig;
import cn.net.solvafen.study.Config;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的结果页: 把结果码 (0 成功, -1 出错, -2 取消) 以广播 WXPayCallBack 发给交易中心, 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APPID);
        // 不是微信带来的结果时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first, so getIntent returns the newest intent for this reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The raw errCode goes out unchanged as the extra code; receivers pick it up from
        // Config.ACTION broadcasts.
        sendBroadcast(new Intent(Config.ACTION).putExtra("code", resp.errCode));
        finish();
    }
}
