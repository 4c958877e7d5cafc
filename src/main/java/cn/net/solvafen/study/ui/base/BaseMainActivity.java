package cn.net.solvafen.study.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.solvafen.study.pdu.utils.AtyManager;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.utils.PassiveCmdUtil;

/**
 * Description: 容器页面的基类; 容器登记在 AtyManager 的容器表中, 不进入单元页面表
 */
public abstract class BaseMainActivity extends AppCompatActivity {
    public BaseUnit baseUnit;
    private String containerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUnit = getIntent().getParcelableExtra("unit");
        containerKey = baseUnit.containerKey;
        initData(getIntent().getExtras());
        View view = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(view);
        initView(savedInstanceState, view);
        // 页面建好后才登记, 此后 Navigator 才会把单元交给本容器
        AtyManager.getInstance().addContainerActivity(this, containerKey);
        doBusiness();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AtyManager.getInstance().getContainerActivity(containerKey) == this) {
            AtyManager.getInstance().removeContainerActivity(containerKey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && "reload".equals(data.getStringExtra("action"))) {
            reload(data.getStringExtra("options"));
        }
    }

    public void passivecmd() {
        PassiveCmdUtil.getInstance().runPassivecmd(this, baseUnit.unitKey);
    }

    public abstract void initData(Bundle bundle);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    public abstract void reload(String options);

    public abstract void changeFragment(BaseUnit baseUnit);
}
