/*
 * Defines the user_activity unit. The constructor presets its unit settings, and getMainPage names
 * UserActiveActivity as the page to show. The Parcelable members write the eight unit fields into
 * a Parcel and rebuild them, so the unit can be passed between Android components.
 */
package cn.net.solvafen.study.units.user_activity;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_activity.page.UserActiveActivity;

public class User_activity extends BaseUnit implements Parcelable {
    /**
     * Presets the inherited unit fields; constructParam and unitDataUpdatdPack are not assigned
     * here.
     */
    public User_activity(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_activity";
    }
    //function: open unit dynamically
    @Override
    public void open(String options, Activity hostActivity) {
        // Adds no behaviour of its own; all opening work is done by BaseUnit.open.
        super.open(options, hostActivity);
    }

    //function: get unit main activity class
    @Override
    public Class<?> getMainPage() {
        return UserActiveActivity.class;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<User_activity> CREATOR = new Parcelable.Creator<User_activity>() {
        @Override
        public User_activity createFromParcel(Parcel source) {
            return new User_activity(source);
        }

        @Override
        public User_activity[] newArray(int size) {
            return new User_activity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout: the Parcel constructor must read the
        // same eight values in the same order, or every later field is shifted.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_activity(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, which matches the 1/0 written above.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
