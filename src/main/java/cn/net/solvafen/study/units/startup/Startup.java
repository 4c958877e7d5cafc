/*
 * Describes the "startup" unit: its default settings, the activity it opens, and how it is sent
 * through a Parcel. The no-argument constructor fixes the key, root-stack and animation flags and
 * the construct settings. writeToParcel and the Parcel constructor carry the same eight inherited
 * fields in one fixed order.
 */
package cn.net.solvafen.study.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable{


    public Startup(){
        this.unitKey = "startup";
        // No container key is set, so null is what gets written to the parcel for this field.
        this.containerKey = null;

        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }


    @Override
    public Class<?> getMainPage(){
        return StartupActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Parcel has no boolean writer here, so each flag travels as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public static final Parcelable.Creator<Startup> CREATOR = new Parcelable.Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly. Any byte that is not 0 is read back as
     * true.
     */
    protected Startup(Parcel in) {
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
