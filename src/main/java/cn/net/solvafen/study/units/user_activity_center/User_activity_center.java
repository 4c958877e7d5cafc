/*
 * Describes the user activity center unit to the container and lets it travel inside Android
 * Parcels. The no-argument constructor fills in the unit's fixed settings: it opens in the "main"
 * container as a root-stack, animated unit built locally and asynchronously. getMainPage names
 * MainPage as the screen that hosts it. writeToParcel and the Parcel constructor must write and
 * read the same eight fields in the same order, because a Parcel carries no field names.
 */
package cn.net.solvafen.study.units.user_activity_center;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.pdu.utils.BaseUnit;

public class User_activity_center extends BaseUnit implements Parcelable {

    public User_activity_center() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_activity_center";
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);

    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    public static final Parcelable.Creator<User_activity_center> CREATOR = new Parcelable.Creator<User_activity_center>() {
        @Override
        public User_activity_center createFromParcel(Parcel source) {
            return new User_activity_center(source);
        }

        @Override
        public User_activity_center[] newArray(int size) {
            return new User_activity_center[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_activity_center(Parcel in) {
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
