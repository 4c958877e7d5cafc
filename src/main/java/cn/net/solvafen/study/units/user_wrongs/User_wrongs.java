/*
 * A list-unit descriptor that points to UserWrongsActivity as its main page and fixes its settings
 * in the no-arg constructor. It implements Parcelable so it can be flattened into a Parcel and
 * rebuilt. writeToParcel and the Parcel constructor must handle the same eight fields in the same
 * order.
 */
package cn.net.solvafen.study.units.user_wrongs;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_wrongs.page.UserWrongsActivity;

public class User_wrongs extends BaseUnit implements Parcelable {

    /**
     * Fixed defaults for this unit. constructParam and unitDataUpdatdPack are not assigned here,
     * so they keep whatever BaseUnit gives them.
     */
    public User_wrongs(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "user_wrongs";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWrongsActivity.class;
    }

    @Override
    public void open(String param, Activity context) {
        // Adds nothing of its own and passes straight to BaseUnit.open.
        super.open(param, context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (unitKey, containerKey, rootstack, animat, construct,
        // constructParam, constructMode, unitDataUpdatdPack) must mirror the reads in the Parcel
        // constructor.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_wrongs(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_wrongs> CREATOR = new Parcelable.Creator<User_wrongs>() {
        @Override
        public User_wrongs createFromParcel(Parcel source) {
            return new User_wrongs(source);
        }

        @Override
        public User_wrongs[] newArray(int size) {
            return new User_wrongs[size];
        }
    };
}
