/*
 * Describes the user_course_live unit for the BaseUnit framework: the constructor fixes its
 * configuration, and getMainPage names UserCourseLiveActivity as the page to show. The Parcelable
 * methods let the unit cross Android Parcel boundaries. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package cn.net.solvafen.study.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit implements Parcelable {
    /**
     * Sets fixed unit settings; constructParam and unitDataUpdatdPack are left as BaseUnit has
     * them.
     */
    public User_course_live() {
        containerKey = null;
        rootstack = false;
        animat=true;
        construct="Server";
        constructMode="Sync";
        unitKey="user_course_live";
    }

    @Override
    public void open(String param, Activity activity) {
        // Adds nothing to the base behaviour; opening is fully delegated.
        super.open(param, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor below: unitKey, containerKey, two
        // flag bytes, construct, constructParam, constructMode, unitDataUpdatdPack. Booleans go
        // out as byte 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte)1 : (byte)0);
        dest.writeByte((byte)(this.animat?1:0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields back in exactly the write order; any nonzero byte becomes true.
     */
    protected User_course_live(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack =in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<User_course_live> CREATOR = new Parcelable.Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
