/*
 * Base page for a unit. onCreate reads the descriptor from the "unit" extra, registers the page
 * with AtyManager under the unit key, then runs the subclass hooks in order. constructUnitData
 * either passes local pool data to onConstructUnitData or asks the server through Api. In Async
 * mode local data is shown first; in other modes the loading widget shows until the reply. A
 * child's "reload" result becomes reload(options), and onDestroy unregisters the page.
 */
package cn.net.solvafen.study.pdu.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Loading;
import cn.net.solvafen.study.utils.PassiveCmdUtil;

/**
 * 单元页面基类: 依次调用 initData, bindLayout, initView, doBusiness, 并按单元的构造方式提供单元数据
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    public static final String LOCAL = "Local";
    public static final String SERVER = "Server";

    public BaseUnit unit;
    public Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the page starts without the "unit" extra; registration here and removal in
        // onDestroy are then skipped.
        unit = getIntent().getParcelableExtra("unit");
        if (unit != null) AtyManager.getInstance().addActivity(this, unit.unitKey);
        // Created before the hooks run, so initView and doBusiness can use it.
        loading = new Loading(this);
        initData(getIntent().getExtras());
        // With a null parent, the layout_* attributes of the root view are not applied.
        View view = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(view);
        // Runs after setContentView and before initView; empty by default so subclasses can
        // override it.
        setStatusBar();
        initView(savedInstanceState, view);
        doBusiness();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity in onCreate so AtyManager does not keep a destroyed page.
        if (unit != null) AtyManager.getInstance().removeActivity(this, unit.unitKey);
        loading.finish();
    }

    /**
     * 关闭的单元以 action "reload" 返回时重新加载
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code qualifies, since only the action string matters. The child's
        // back() or closeUnit() sets it.
        if (data != null && "reload".equals(data.getStringExtra("action"))) {
            reload(data.getStringExtra("options"));
        }
    }

    protected void setStatusBar() {
    }

    public void failInfo(String failInfo) {
        Alert.open(failInfo);
    }

    public void constructUnitData() {
        constructUnitData(unit.construct);
    }

    public void constructUnitData(String type) {
        // Any type other than "Server", null and "Local" included, builds from local data at once,
        // with isServer false and an empty server reply.
        if (!SERVER.equals(type)) {
            onConstructUnitData(unit.unitData(), false, "");
            return;
        }
        // 异步: 先用本地数据构造, 服务器返回后再构造一次; 同步: 等待服务器
        if ("Async".equals(unit.constructMode)) {
            onConstructUnitData(unit.unitData(), false, "");
        } else {
            loading.start();
        }
        // unitData is read again in the reply so it sees the pool data Api just merged.
        // constructParam is sent as the request params.
        new Api(unit.unitKey, "", unit.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                onConstructUnitData(unit.unitData(), true, success_result);
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                // In Async mode, the local construction already shown stays on screen after an
                // error.
                failInfo(failed_result);
            }
        }, this).request();
    }

    /**
     * 执行服务器留给本页的被动命令
     */
    public void passivecmd() {
        // Reads unit.unitKey, so the page must have been opened with a unit.
        PassiveCmdUtil.getInstance().runPassivecmd(this, unit.unitKey);
    }

    public abstract void initData(Bundle bundle);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /**
     * @param curUnitData   当前单位的数据
     * @param isServer      是否是服务器返回的
     * @param serverResData 服务器返回的数据
     */
    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    public abstract void reload(String options);
}
