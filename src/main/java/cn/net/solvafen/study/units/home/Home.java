/*
 * Describes the home unit as a BaseUnit that opens MainPage, and lets it travel between Android
 * components as a Parcelable. The no-argument constructor fixes its settings: container "main",
 * root stack and animation on, built "Local" in "Async" mode, unit key "home". writeToParcel and
 * the Parcel constructor must stay in step field by field.
 */
package cn.net.solvafen.study.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.pdu.utils.BaseUnit;

public class Home extends BaseUnit implements Parcelable{

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    public Home() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "home";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: it must match the reads in Home(Parcel) exactly, or every
     * later field shifts. Each boolean is written as the byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads in the same order writeToParcel wrote, so a written Home comes back with the same
     * eight field values. Any nonzero byte counts as true.
     */
    protected Home(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };
}
