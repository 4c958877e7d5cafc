/*
 * Describes the news unit to the BaseUnit framework: the no-argument constructor fixes its keys
 * and construction settings, getMainPage names MainPage as the activity that hosts it, and the
 * Parcelable members let the descriptor travel inside a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, because values are read back by position.
 */
package cn.net.solvafen.study.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {

    /**
     * Sets fixed values only; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_news() {
        unitKey = "user_news";
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    public void open(String dataKeys, Activity activity) {
        super.open(dataKeys, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and any non-zero byte counts
     * as true. A new field must go at the same position in both methods.
     */
    protected User_news(Parcel in) {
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
     * Parcelable requires this object; Android uses it to rebuild single instances and arrays of
     * them.
     */
    public static final Creator<User_news> CREATOR = new Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };
}
