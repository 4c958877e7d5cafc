/*
 * Shows one order's details: initView sets up the row list and the back button, doBusiness asks
 * for unit data, and onConstructUnitData fills the top bar from the unit data and, when the reply
 * came from the server, the rows from rt.d.info through PromptAdapter. Back, whether the top bar
 * button or the system key, runs the command read from the top bar.
 */
package cn.net.solvafen.study.units.user_order_details.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_order_details.adapter.PromptAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单详情: 服务器按订单号 (constructParam.no) 给出的各行信息 rt.d.info
 */
public class UserOrderDetailsActivity extends BaseActivity {
    private RecyclerView rvPrompt;
    /**
     * Both are set in onConstructUnitData and are what back navigation runs.
     */
    private String backCmd;
    private String backParam;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        rvPrompt = contentView.findViewById(R.id.rv_prompt);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar button goes through onBackPressed so both back paths run the same
                // command.
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        backCmd = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        // Without a server reply only the top bar is filled and the list is given no adapter.
        if (isServer) {
            JSONObject reply = JsonUtil.toJSONObject(serverResData);
            // Each entry of rt.d.info becomes one row.
            rvPrompt.setAdapter(new PromptAdapter(this, JsonUtil.toJSONArray(JsonUtil.getJsonData(reply, "rt.d.info"))));
            passivecmd();
        }
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // The command replaces the default finish, so leaving the page depends on what backCmd
        // does.
        Pdu.cmd.run(this, backCmd, backParam);
    }
}
