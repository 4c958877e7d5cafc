/*
 * Unit descriptor for the "exer_chapter" unit: it sets the unit defaults, names
 * ExerChapterActivity as the page to open, and makes the unit Parcelable so it can be passed along
 * with its construct param and update pack.
 */
package cn.net.solvafen.study.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.exer_chapter.page.ExerChapterActivity;

public class Exer_chapter extends BaseUnit implements Parcelable {

    /**
     * Defaults: no container, not a root stack, animated, built locally and asynchronously;
     * constructParam and unitDataUpdatdPack are left unset.
     */
    public Exer_chapter() {

        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Local";
        this.constructMode = "Async";

        this.unitKey = "exer_chapter";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly; the booleans go
        // out as bytes 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Exer_chapter(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Exer_chapter> CREATOR = new Parcelable.Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
