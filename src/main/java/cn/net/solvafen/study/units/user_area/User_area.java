/*
 * Describes the user_area unit. getMainPage supplies its page activity, the constructor fixes its
 * configuration, and Parcelable support lets the unit be carried inside Intents and Bundles.
 * writeToParcel and the Parcel constructor must handle the same eight fields in the same order, or
 * every later field is read into the wrong slot.
 */
package cn.net.solvafen.study.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_area.page.UserAreaActivity;

public class User_area extends BaseUnit implements Parcelable {
    public Class<?> getMainPage(){
        return UserAreaActivity.class; //必须
    }
    /**
     * Sets the configuration every new instance starts with; constructParam and unitDataUpdatdPack
     * are not set here.
     */
    public User_area(){//必须
        super.containerKey = null;
        super.rootstack =false;
        super.animat = true;
        super.construct = "Server";
        super.constructMode = "Sync";
        super.unitKey = "user_area";
    }
    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and the Parcel constructor restores
     * the fields.
     */
    public static final Parcelable.Creator<User_area> CREATOR = new Parcelable.Creator<User_area>() {
        public User_area createFromParcel(Parcel source) {
            return new User_area(source);
        }
        public User_area[] newArray(int size) {
            return new User_area[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 or 0. On reading, any nonzero byte becomes true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * The read order mirrors writeToParcel exactly: strings first for unitKey and containerKey,
     * then the two flag bytes, then four strings.
     */
    protected User_area(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
