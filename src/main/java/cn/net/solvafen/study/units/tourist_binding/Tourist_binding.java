/*
 * Defines the tourist-binding unit. The constructor fixes the unit's configuration, and open
 * launches the binding screen for a result with a slide-in from the bottom. The Parcelable support
 * lets the unit travel inside the Intent extras under "unit". writeToParcel and the Parcel
 * constructor must keep the same field order after the superclass data.
 */
package cn.net.solvafen.study.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.tourist_binding.page.TouristBinddingActivity;

public class Tourist_binding extends BaseUnit {

/**
 * Fixes the configuration: no container key, not a root stack, animated, constructed "Local" in
 * "Async" mode, under the unit key "tourist_binding".
 */
public Tourist_binding(){
    	containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Local";
		constructMode = "Async";
		unitKey = "tourist_binding";

}

	@Override
     protected Class<?> getMainPage(){
		return TouristBinddingActivity.class;
	}

	@Override
	protected void open(String param, Activity parent) {
		Intent intent = new Intent(parent, getMainPage());
		Bundle bundle = new Bundle();
		// The unit is passed as a Parcelable so the started activity can read it back from the
		// "unit" extra.
		bundle.putParcelable("unit", this);
		intent.putExtras(bundle);
		// Request code 1. The bottom slide-in pairs with the activity_stay animation, which keeps
		// the parent in place.
		parent.startActivityForResult(intent,1);
		parent.overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.activity_stay);

	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data is written first, and the Parcel constructor calls super(in) before its
        // own reads. Booleans go out as one byte each, 1 for true and 0 for false.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Tourist_binding(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this to rebuild the unit from the "unit" extra.
     */
    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        @Override
        public Tourist_binding createFromParcel(Parcel source) {
            return new Tourist_binding(source);
        }

        @Override
        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };
}
