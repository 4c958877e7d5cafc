/*
 * Same construction rules as the page base class, for a fragment inside a container. The
 * descriptor must be set through setBaseUnit before constructUnitData runs. Non-Server types build
 * once from pool data. Server with Async builds locally and then again after the reply. Server in
 * any other mode builds only after the reply. No loading widget is shown.
 */
package cn.net.solvafen.study.pdu.utils;

import android.support.v4.app.Fragment;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.pdu.widget.Alert;

/**
 * 容器中单元的页面基类, 单元数据的构造与 BaseUnitActivity 相同
 */
public abstract class BaseUnitFragment extends Fragment {
    public static final String LOCAL = "Local";
    public static final String SERVER = "Server";

    public BaseUnit baseUnit;

    public void setBaseUnit(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    public void setData(String name, String keys) {
    }

    public void constructUnitData() {
        constructUnitData(baseUnit.construct);
    }

    public void constructUnitData(String type) {
        // Local build for non-Server types, or for Server in Async mode.
        if (!SERVER.equals(type) || "Async".equals(baseUnit.constructMode)) {
            onConstructUnitData(baseUnit.unitData(), false, "");
        }
        if (!SERVER.equals(type)) return;
        new Api(baseUnit.unitKey, "", baseUnit.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The reply may arrive after the fragment is detached; isAdded skips the
                // construction then.
                if (isAdded()) onConstructUnitData(baseUnit.unitData(), true, success_result);
            }

            @Override
            public void onError(String failed_result) {
                // Shown even when the fragment has been detached.
                Alert.open(failed_result);
            }
        }, getActivity()).request();
    }

    public abstract void onConstructUnitData(String pb_unitData, boolean isServer, String result);

    public abstract void reload(String options);
}
