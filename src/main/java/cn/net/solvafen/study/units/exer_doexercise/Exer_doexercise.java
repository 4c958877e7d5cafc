/*
 * Describes the exercise unit: which activity opens it, its default settings, and how it is
 * written to and rebuilt from a Parcel. Its fields come from BaseUnit. The Parcel is read by
 * position, so writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package cn.net.solvafen.study.units.exer_doexercise;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseActivity;

public class Exer_doexercise extends BaseUnit implements Parcelable
{
    @Override
    public Class<?> getMainPage() {
        return ExerDoexerciseActivity.class;
    }

    /**
     * Rebuilds units from a Parcel through the protected constructor below.
     */
    public static final Parcelable.Creator<Exer_doexercise> CREATOR = new Parcelable.Creator<Exer_doexercise>()
    {
        @Override
        public Exer_doexercise createFromParcel(Parcel source) {
            return new Exer_doexercise(source);
        }

        @Override
        public Exer_doexercise[] newArray(int size) {
            return new Exer_doexercise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * constructParam and unitDataUpdatdPack are not set here, so a new unit carries whatever
     * BaseUnit gives them.
     */
    public Exer_doexercise() {
        containerKey = null; 					//  容器键
        rootstack = false;						//  是否顶层模式
        animat = true;							//	是否开启动画
        construct = "Server";					//	构造方式
        constructMode = "Sync";				//	同步构造
        unitKey = "exer_doexercise";
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added to the
     * other at the same spot.
     */
    protected Exer_doexercise(Parcel in) {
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
