/*
 * Describes the order-details unit. The constructor sets its defaults: unitKey
 * "user_order_details", server-side async construction, animated, and not a stack root.
 * getMainPage names UserOrderDetailsActivity as its page. The Parcelable members write and read
 * eight fields in one fixed order, so the unit can be passed between components.
 */
package cn.net.solvafen.study.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_order_details.page.UserOrderDetailsActivity;

public class User_order_details extends BaseUnit implements Parcelable {

    public User_order_details() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Server";
        this.constructMode = "Async";

        this.unitKey = "user_order_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderDetailsActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor exactly; each boolean is stored as one
     * byte, 1 or 0.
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
     * Parcelable requires this creator to rebuild instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<User_order_details> CREATOR = new Parcelable.Creator<User_order_details>() {
        @Override
        public User_order_details createFromParcel(Parcel source) {
            return new User_order_details(source);
        }

        @Override
        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them; any nonzero byte becomes true.
     */
    protected User_order_details(Parcel in) {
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
