/*
 * Describes the user-favorite unit: the constructor fixes its settings and unit key, getMainPage
 * names UserFavoriteActivity as the screen to show, and open passes straight through to BaseUnit.
 * The object can cross component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor move the same eight fields in the same order.
 */
package cn.net.solvafen.study.units.user_favorite;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_favorite.page.UserFavoriteActivity;

public class User_favorite extends BaseUnit implements Parcelable {
    /**
     * Every instance built here starts with the same configuration. constructParam and
     * unitDataUpdatdPack are not assigned in this constructor.
     */
    public User_favorite() {

        containerKey = null;
        rootstack=false;

        animat = true;

        construct = "Local";
        constructMode = "Sync";

        unitKey = "user_favorite";
    }

    @Override
    public Class<?> getMainPage() {
        return UserFavoriteActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field.
        // Each boolean is sent as one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_favorite(Parcel in) {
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
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<User_favorite> CREATOR = new Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel source) {
            return new User_favorite(source);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };
}
