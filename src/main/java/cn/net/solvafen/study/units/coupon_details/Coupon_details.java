/*
 * Describes the coupon-details unit to the unit framework. The constructor fixes its defaults,
 * getMainPage names the activity to open, and the Parcelable members let the unit be written to
 * and rebuilt from a Parcel. writeToParcel and the Parcel constructor handle the same eight fields
 * in the same order. A field added to one must be added to the other at the same position, or
 * every later field is read wrongly.
 */
package cn.net.solvafen.study.units.coupon_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.coupon_details.page.CouponDetailsActivity;

public class Coupon_details extends BaseUnit implements Parcelable {
    /**
     * Defaults for this unit: no container, not a root of the stack, animated, built locally in
     * Sync mode under the key "coupon_details".
     */
    public Coupon_details() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "coupon_details";
    }

    /**
     * The activity the framework opens for this unit.
     */
    protected Class<?> getMainPage() {
        return CouponDetailsActivity.class;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as single bytes, 1 or 0; on reading, any nonzero byte counts as true.
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the public constructor; they are
        // written as they stand, and writeString and readString carry null as well.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Coupon_details(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != (byte) 0;
        this.animat = in.readByte() != (byte) 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel goes through the protected Parcel constructor so
     * the read order matches writeToParcel.
     */
    public static final Creator<Coupon_details> CREATOR = new Creator<Coupon_details>() {
        public Coupon_details createFromParcel(Parcel source) {
            return new Coupon_details(source);
        }

        public Coupon_details[] newArray(int size) {
            return new Coupon_details[size];
        }
    };
}
