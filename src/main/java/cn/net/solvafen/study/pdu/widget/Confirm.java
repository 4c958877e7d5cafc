package cn.net.solvafen.study.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务器按钮的确认框: btns [{"label","cmd_click":{"cmdType","param"}}], 第一个为确定, 第二个为取消;
 * 按下的按钮在同一页面上执行它的命令
 */
public class Confirm {
    public static void open(final Activity activity, String title, String text, String btns) {
        final JSONArray btnsArray = JsonUtil.toJSONArray(btns);
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                int index = confirm ? 0 : 1;
                if (btnsArray == null || btnsArray.size() <= index) return;
                JSONObject cmd = btnsArray.getJSONObject(index).getJSONObject("cmd_click");
                if (cmd == null) return;
                JSONObject param = cmd.getJSONObject("param");
                Pdu.cmd.run(activity, cmd.getString("cmdType"), param == null ? "" : param.toJSONString());
            }
        });
        dialog.setTitle(title).setDesc(text);
        if (btnsArray == null || btnsArray.size() == 0) {
            dialog.setPositiveButton("确定");
        } else {
            dialog.setPositiveButton(btnsArray.getJSONObject(0).getString("label"));
            if (btnsArray.size() > 1) dialog.setNegativeButton(btnsArray.getJSONObject(1).getString("label"));
        }
        dialog.show();
    }
}
