/*
 * Describes the portal unit and lets it travel in a Parcel. The constructor fixes its settings:
 * key "portal", construct "Server", mode "Async", and rootstack and animat both true. getMainPage
 * names PortalActivity as the page for the unit. writeToParcel and the Parcel constructor move the
 * same eight fields out and back in.
 */
package cn.net.solvafen.study.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.portal.page.PortalActivity;

public class Portal extends BaseUnit  implements Parcelable{
    public Portal() {
        // constructParam and unitDataUpdatdPack are not set here, so they keep whatever BaseUnit
        // gives them until a Parcel fills them.
        this.containerKey = null;
        this.rootstack=true;
        this.animat=true;
        this.construct="Server";
        this.constructMode="Async";
        this.unitKey="portal";
    }

    @Override
    public void open(String options, Activity activity) {
        // Adds nothing of its own: opening is left entirely to BaseUnit.
        super.open(options,activity);
    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Portal(Parcel). Parcel keeps no field
        // names, so reordering either side shifts every value that follows.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte each, 1 for true and 0 for false, and are read back with !=
        // 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Portal(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Portal> CREATOR = new Parcelable.Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel source) {
            return new Portal(source);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };
}
