/*
 * Describes the user address unit. The constructor sets its launch defaults, and getMainPage picks
 * which screen opens by parsing constructParam as JSON. The Parcelable methods carry the unit's
 * fields through a Parcel. writeToParcel and the Parcel constructor must keep exactly the same
 * field order, or every value after a mismatch is read into the wrong field.
 */
package cn.net.solvafen.study.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_address.page.AddressEditActivity;
import cn.net.solvafen.study.units.user_address.page.AddressListActivity;
import cn.net.solvafen.study.utils.JsonUtil;

public class User_address extends BaseUnit {
    public User_address() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_address";
    }

    @Override
    protected Class<?> getMainPage() {
        // A type of 1 opens the edit screen, and any other value, for example {"type":2}, opens
        // the list screen.
        return JsonUtil.toJSONObject(constructParam).getIntValue("type") == 1 ? AddressEditActivity.class : AddressListActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first, so the Parcel constructor calls super(in) before
        // reading these same eight values in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 for true and 0 for false, and reading treats any non-zero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_address(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
