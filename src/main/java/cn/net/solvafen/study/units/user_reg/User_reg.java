/*
 * Describes the registration unit to the unit framework. The constructor sets its key and its
 * server-driven async construction, getMainPage names the activity to open, and the Parcelable
 * members let the descriptor be written to and rebuilt from a Parcel.
 */
package cn.net.solvafen.study.units.user_reg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_reg.page.UserRegActivity;

/**
 * Descriptor for the "user_reg" unit (registration); built like user_login.
 */
public class User_reg extends BaseUnit implements Parcelable {
    /**
     * The unit has no container, is not a root of the stack and is animated; constructParam and
     * unitDataUpdatdPack keep their inherited values.
     */
    public User_reg() {
        unitKey = "user_reg";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, with each boolean sent as one
     * byte (1 for true, 0 for false); adding a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Reads the fields back in write order; any nonzero byte counts as true.
     */
    protected User_reg(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_reg> CREATOR = new Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
