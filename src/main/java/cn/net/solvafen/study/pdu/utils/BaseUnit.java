/*
 * Parcelable descriptor for one unit. Subclasses supply the main page class. Navigator writes the
 * open options into the fields, then either passes the descriptor as the "unit" extra or calls
 * openFrom, which starts the main page for a result. The page later calls unitData to read the
 * unit's pool entry with the opening {k,v} updates applied. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package cn.net.solvafen.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.Config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 单元描述: 单元名、所属容器、构造方式, 以及打开它的主页面
 */
public abstract class BaseUnit implements Parcelable {
    //本单元的入口外部单元调用名
    public String unitKey;
    //所属的容器
    public String containerKey;
    //是否根栈单元.根栈将容纳所有公用的容器
    public boolean rootstack;
    //打开与关闭时是否有动画
    public boolean animat;
    //构造方式 : Local本地 Server服务器
    public String construct;
    //构造参数(JSON)
    public String constructParam;
    //构造方式(数据阻塞) : Asyn异步 Sync同步
    public String constructMode;
    //打开时带来的单元数据更新 [{k,v}]
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Booleans travel as one byte each, where
     * nonzero means true.
     */
    protected BaseUnit(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    protected abstract Class<?> getMainPage();

    /**
     * Started for a result with UNIT_REQUEST_CODE so the opener's onActivityResult receives
     * closeUnit and back data. The transition override must follow startActivity directly to apply
     * to that change.
     */
    protected void open(String options, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, Config.UNIT_REQUEST_CODE);
        if (animat) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Navigator 打开单元的入口
     */
    public final void openFrom(String options, Activity activity) {
        // open is protected, so callers in other packages, such as Navigator, reach it only
        // through this final wrapper.
        open(options, activity);
    }

    /**
     * Public final wrapper so other packages can read the protected getMainPage.
     */
    public final Class<?> mainPage() {
        return getMainPage();
    }

    /**
     * 当前单元数据: 数据池 u.<unitKey>, 再写入打开时带来的 {k,v}
     */
    public String unitData() {
        // Without a pack, the pool entry is returned as is, even null or empty. With a pack, an
        // empty base becomes "{}" before the updates are applied.
        String text = Pdu.dp.get("u." + unitKey);
        if (!TextUtils.isEmpty(unitDataUpdatdPack)) {
            if (TextUtils.isEmpty(text)) text = "{}";
            // Each item is {"k": path, "v": value}, applied in array order, and each step feeds
            // the previous text into Dp.updateNode. The pack stays on the descriptor, so every
            // call applies it again to the current pool entry.
            JSONArray pack = JSON.parseArray(unitDataUpdatdPack);
            for (int i = 0; i < pack.size(); i++) {
                JSONObject kv = pack.getJSONObject(i);
                text = Pdu.dp.updateNode(text, kv.getString("k"), kv.get("v"));
            }
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field; booleans are written as 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
}
