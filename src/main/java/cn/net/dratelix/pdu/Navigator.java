/*
 * Carries out navigation commands through a lazily created singleton. openUnit builds a unit
 * descriptor by reflection under Pdu.unitsPackage and applies the JSON options to it. It then
 * switches an already open container, starts a container page, or starts the unit's main page.
 * closeUnit and back finish pages and hand an Intent with action and options back as the activity
 * result. openWidget shows one of three dialogs, and doFunction calls a public method on the
 * current page by reflection. Pdu.init must run first, because unit lookup and container config
 * read Pdu.unitsPackage and Pdu.dp.
 */
package cn.net.dratelix.pdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.net.solvafen.study.Config;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.AtyManager;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;
import cn.net.solvafen.study.ui.base.BaseMainActivity;
import cn.net.solvafen.study.widgets.dialog.BottomShareDialog;
import cn.net.solvafen.study.widgets.dialog.GetCouponDialog;
import cn.net.solvafen.study.widgets.dialog.ImageDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 执行 Cmd 的命令: 打开/关闭单元, 返回, 打开控件, 调用页面函数
 */
public class Navigator {
    private static final String TAG = "Navigator";
    private static Navigator instance = null;

    private Navigator() {
    }

    /**
     * Double-checked creation under the class lock; every later call returns the same object.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            synchronized (Navigator.class) {
                if (instance == null) {
                    instance = new Navigator();
                }
            }
        }
        return instance;
    }

    /**
     * 单元名 user_login 对应描述类 units.user_login.User_login; 没有描述类的单元不打开
     */
    private BaseUnit newUnit(String unitKey) {
        // Class name is package, key, then the key with its first letter upper-cased. For example,
        // key "user_login" under package p gives p.user_login.User_login. This line sits outside
        // the try, so an empty key would throw here; openUnit rejects empty keys before calling.
        String className = Pdu.unitsPackage + "." + unitKey + "."
                + unitKey.substring(0, 1).toUpperCase() + unitKey.substring(1);
        try {
            // Any failure, such as a missing class, a class that is not a BaseUnit or no public
            // no-arg constructor, is logged and yields null.
            return (BaseUnit) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "no unit " + unitKey);
            return null;
        }
    }

    public void openUnit(Context context, String unitKey, String options) {
        if (TextUtils.isEmpty(unitKey)) return;
        BaseUnit unit = newUnit(unitKey);
        if (unit == null) return;
        // 先应用打开参数, 描述类据此选择页面
        JSONObject optionsObj = null;
        try {
            // A parse failure is printed and leaves optionsObj null, so the descriptor keeps the
            // defaults its own class set.
            optionsObj = JSON.parseObject(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (optionsObj != null) {
            JSONObject constructParam = optionsObj.getJSONObject("constructParam");
            // constructParam is stored as re-serialised JSON text. construct only overrides when
            // non-empty. The unitData array becomes the pending {k,v} pack that BaseUnit.unitData
            // applies later.
            if (constructParam != null) unit.constructParam = constructParam.toJSONString();
            String construct = optionsObj.getString("construct");
            if (!TextUtils.isEmpty(construct)) unit.construct = construct;
            JSONArray unitData = optionsObj.getJSONArray("unitData");
            if (unitData != null) unit.unitDataUpdatdPack = unitData.toJSONString();
        }

        AtyManager atyManager = AtyManager.getInstance();
        if (!TextUtils.isEmpty(unit.containerKey)) {
            // 容器单元: 已打开的容器切换到该单元, 否则打开容器页
            Activity container = atyManager.getContainerActivity(unit.containerKey);
            if (container != null) {
                ((BaseMainActivity) container).changeFragment(unit);
                Intent intent = new Intent(context, container.getClass());
                // REORDER_TO_FRONT brings the existing container instance forward instead of
                // creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                // This branch returns early and skips the rootstack step at the end of the method.
                // The container is therefore unregistered around finishAllActivity here, then
                // registered again under its key.
                if (unit.rootstack) {
                    atyManager.removeContainerActivity(unit.containerKey);
                    atyManager.finishAllActivity();
                    atyManager.addContainerActivity(container, unit.containerKey);
                }
                return;
            }
            // With no open container, the unit's main page is started with the descriptor and the
            // pool entry c.container_config.<containerKey> as extras.
            Intent intent = new Intent(context, unit.mainPage());
            intent.putExtra("unit", unit);
            intent.putExtra("container_config", Pdu.dp.get("c.container_config." + unit.containerKey));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            // From a page, BaseUnit.open starts the main page for a result, so this opener later
            // receives the closeUnit or back data. Null options become "{}".
            unit.openFrom(options == null ? "{}" : options, (Activity) context);
        } else {
            // A non-Activity caller has no result channel, so the page starts in a new task and
            // nothing is returned to it.
            Intent intent = new Intent(context, unit.mainPage());
            intent.putExtra("unit", unit);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // 根栈单元关闭之前的所有页面
        if (unit.rootstack) atyManager.finishAllActivity();
    }

    /**
     * The result Intent carries two strings. BaseUnitActivity.onActivityResult acts on the action
     * "reload" and passes options on.
     */
    private Intent resultData(String action, String options) {
        Intent data = new Intent();
        data.putExtra("action", action);
        data.putExtra("options", options);
        return data;
    }

    /**
     * 关闭调用者所在单元的全部页面, 打开者收到 action 与 options
     */
    public void closeUnit(Context context, String action, String options) {
        // Pages of a unit are closed together through AtyManager, keyed by unitKey. A plain
        // Activity falls back to setResult with CLOSE_UNIT_CODE and finish. Any other context is
        // ignored.
        if (context instanceof BaseUnitActivity && ((BaseUnitActivity) context).unit != null) {
            AtyManager.getInstance().removeUnitActivity(((BaseUnitActivity) context).unit.unitKey, resultData(action, options));
        } else if (context instanceof Activity) {
            ((Activity) context).setResult(Config.CLOSE_UNIT_CODE, resultData(action, options));
            ((Activity) context).finish();
        }
    }

    /**
     * 只关闭当前页面
     */
    public void back(Context context, String action, String options) {
        // Uses BACK_CODE where closeUnit uses CLOSE_UNIT_CODE, so the opener can tell the two
        // apart. Non-Activity contexts are ignored.
        if (context instanceof Activity) {
            ((Activity) context).setResult(Config.BACK_CODE, resultData(action, options));
            ((Activity) context).finish();
        }
    }

    public void openWidget(Context context, String widget, String options) {
        // Dialogs need an Activity window. The null check is needed because a switch on a null
        // String throws. Unknown widget names fall through the switch and show nothing.
        if (!(context instanceof Activity) || widget == null) return;
        Activity activity = (Activity) context;
        // Null options become an empty object, so the getString lookups below return null instead
        // of failing. A parse error in non-null text is not caught here and reaches the caller.
        JSONObject optionsObj = JSON.parseObject(options == null ? "{}" : options);
        switch (widget) {
            case "share_page":
                BottomShareDialog shareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
                shareDialog.setDes(optionsObj.getString("title"), optionsObj.getString("description"),
                        optionsObj.getString("thumbUrl"), optionsObj.getString("shareUrl"));
                shareDialog.show();
                break;
            case "get_coupon":
                GetCouponDialog couponDialog = new GetCouponDialog(activity, R.style.AlertDialogStyle);
                couponDialog.setDes(optionsObj);
                // getBooleanValue gives false when "cancel" is absent.
                couponDialog.setCanceleButton(optionsObj.getBooleanValue("cancel"));
                couponDialog.show();
                break;
            case "image_dialog":
                ImageDialog imageDialog = new ImageDialog(activity, R.style.AlertDialogStyle);
                imageDialog.setDes(optionsObj);
                imageDialog.setCanceleButton(optionsObj.getBooleanValue("cancel"));
                imageDialog.show();
                break;
        }
    }

    /**
     * 调用当前页面的 public void function(Activity)
     */
    public void doFunction(Context context, String function) {
        // The method must be public, declared or inherited, and take exactly one Activity
        // parameter. The context itself is passed as that argument. Lookup or invocation failures,
        // including exceptions thrown by the method, are logged and swallowed.
        if (context == null || TextUtils.isEmpty(function)) return;
        try {
            context.getClass().getMethod(function, Activity.class).invoke(context, context);
        } catch (Exception e) {
            Log.e(TAG, "doFunction " + function, e);
        }
    }
}
