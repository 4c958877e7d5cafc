/*
 * Defines a unit that opens VodCacheActivity with a slide-in-from-bottom animation and hands
 * itself to that activity as a Parcelable extra. The constructor fixes the unit's defaults. open()
 * can replace constructParam with the nested "constructParam" object before launching. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, or every
 * field after a mismatch is read into the wrong member.
 */
package cn.net.solvafen.study.units.download_prepare_coursevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_prepare_coursevideo extends BaseUnit implements Parcelable {
    public static final Creator<Download_prepare_coursevideo> CREATOR = new Creator<Download_prepare_coursevideo>() {
        @Override
        public Download_prepare_coursevideo createFromParcel(Parcel in) {
            return new Download_prepare_coursevideo(in);
        }

        @Override
        public Download_prepare_coursevideo[] newArray(int size) {
            return new Download_prepare_coursevideo[size];
        }
    };

    public Download_prepare_coursevideo(){
        containerKey=null;
        rootstack=false;
        animat=true;
        construct="Local";
        constructMode="Sync";
        this.unitKey="download_prepare_coursevideo";
    }

    @Override
    protected Class<?> getMainPage() {
        return VodCacheActivity.class;
    }

    @Override
    protected void open(String constructParam, Activity activity) {
        // Takes only the inner "constructParam" object from the incoming JSON. If it is absent,
        // the previously held constructParam is kept unchanged.
        JSONObject js_cparam=JsonUtil.toJSONObject(constructParam).getJSONObject("constructParam");
        if(js_cparam!=null){
            this.constructParam= js_cparam.toJSONString();
        }

        Intent intent = new Intent(activity, getMainPage());
        Bundle b = new Bundle();
        // The page must read this unit back from the extras under the same "unit" key.
        b.putParcelable("unit",this);
        intent.putExtras(b);
        // The activity is started with request code 1, so the caller sees this value in
        // onActivityResult.
        activity.startActivityForResult(intent,1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is stored as one
     * byte, and any nonzero byte reads back as true.
     */
    protected Download_prepare_coursevideo(Parcel in) {
        this.unitKey= in.readString();
        this.containerKey= in.readString();
        this.rootstack= in.readByte() != 0;
        this.animat=in.readByte() != 0;
        this.construct=in.readString();
        this.constructParam= in.readString();
        this.constructMode= in.readString();
        this.unitDataUpdatdPack= in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1:0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
