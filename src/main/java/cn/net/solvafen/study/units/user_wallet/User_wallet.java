/*
 * Sets up the wallet unit for the unit framework. The no-argument constructor fills the BaseUnit
 * settings with fixed values. getMainPage names UserWalletActivity as the screen to open. The
 * Parcelable members let the unit be written into an Intent or Bundle and rebuilt from it.
 */
package cn.net.solvafen.study.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_wallet.page.UserWalletActivity;

/**
 * 我的钱包
 */
public class User_wallet extends BaseUnit implements Parcelable {

    /**
     * Fixed settings for this unit; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_wallet() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_wallet";
    }

    @Override
    public void open(String key, Activity container) {
        super.open(key, container);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Each
        // boolean is written as one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; any nonzero byte counts as
     * true.
     */
    protected User_wallet(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * The Android runtime uses this to rebuild User_wallet instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_wallet> CREATOR = new Parcelable.Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
