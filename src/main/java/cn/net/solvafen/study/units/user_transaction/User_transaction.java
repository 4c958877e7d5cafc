/*
 * Defines the user_transaction unit, which opens UserTransactionActivity and can be passed through
 * a Parcel. open first asks CommonUtil.bindingMobileWithKey with the key "payment" and stops when
 * that returns true; otherwise it falls through to BaseUnit.open. writeToParcel and the Parcel
 * constructor move the same eight inherited fields in the same order, and CREATOR uses that
 * constructor to rebuild the unit.
 */
package cn.net.solvafen.study.units.user_transaction;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.CommonUtil;

public class User_transaction extends BaseUnit implements Parcelable {

    /**
     * Sets fixed unit settings: no container key, not a root stack, animated, with construct and
     * constructMode set to "Server" and "Sync"; constructParam and unitDataUpdatdPack keep
     * BaseUnit's defaults.
     */
    public User_transaction()
    {
        unitKey="user_transaction";
        containerKey=null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode="Sync";
    }

    @Override
    public Class<?> getMainPage()
    {
        return UserTransactionActivity.class;
    }

    @Override
    protected void open(String options, Activity activity)
    {
        // When bindingMobileWithKey returns true, the unit is not opened at all; only a false
        // result reaches super.open.
        if (CommonUtil.bindingMobileWithKey("payment", activity)) {
            return;
        }

        super.open(options, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay the same as the read order in the Parcel constructor,
        // because Parcel fields are read back by position, not by name.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte each, 1 for true and 0 for false, and read back as any
        // non-zero byte meaning true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_transaction(Parcel in) {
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
     * Android looks up this static CREATOR field by name to unparcel the unit; newArray only
     * allocates an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
