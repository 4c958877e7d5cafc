/*
 * Describes the download-in-progress unit and opens its page, DownLoaddingActivity, from a source
 * activity. The constructor fixes the unit's settings. open takes an optional "constructParam"
 * object from the options JSON, puts the unit itself into the intent and starts the page for a
 * result with a slide-up animation. The unit travels as a Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package cn.net.solvafen.study.units.download_downloading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.download_downloading.page.DownLoaddingActivity;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_downloading extends BaseUnit implements Parcelable {


    /**
     * Fixed settings: no container key, not a stack root, animated, built locally and
     * synchronously.
     */
    public Download_downloading() {
        super();
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_downloading";
    }


    @Override
    protected Class<?> getMainPage() {
        return DownLoaddingActivity.class;
    }

    @Override
    protected void open(String options, Activity sourceActivity) {
        JSONObject jsonOption = JsonUtil.toJSONObject(options);
        // constructParam changes only when the options contain that object; otherwise the earlier
        // value is kept.
        JSONObject param = JsonUtil.getJSONObject(jsonOption, "constructParam");
        if (param != null) {
            constructParam = param.toJSONString();
        }

        Intent intent = new Intent(sourceActivity, getMainPage());
        Bundle bundle = new Bundle();
        // Stored under the key "unit" and rebuilt through CREATOR on the receiving side.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Request code 1; the page slides in from the bottom while the source stays in place.
        sourceActivity.startActivityForResult(intent, 1);
        sourceActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    public static final Creator<Download_downloading> CREATOR = new Creator<Download_downloading>() {
        @Override
        public Download_downloading createFromParcel(Parcel source) {
            return new Download_downloading(source);
        }

        @Override
        public Download_downloading[] newArray(int size) {
            return new Download_downloading[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean is one byte, and
     * any nonzero value means true.
     */
    protected Download_downloading(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte()!=0;
        animat = in.readByte() !=0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    /**
     * The write order must mirror the Parcel constructor, or every later field is read into the
     * wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }
}
