/*
 * Describes the distribution unit: the default constructor fills its launch settings and sets its
 * key, getMainPage points to DistributionActivity as the page to open, and the Parcelable members
 * copy every setting into and out of a Parcel so the object can be passed between Android
 * components.
 */
package cn.net.solvafen.study.units.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.distribution.page.DistributionActivity;

public class Distribution extends BaseUnit implements Parcelable {
    public Distribution() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        // 本单元的入口外部单元调用名
        unitKey = "distribution";
    }

    @Override
    protected Class<?> getMainPage() {
        return DistributionActivity.class;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on only
     * one side would shift every later value into the wrong field.
     */
    protected Distribution(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans are written as one byte, 1 or 0, and the reading constructor turns any non-zero
        // byte back into true.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Distribution> CREATOR = new Creator<Distribution>() {
        @Override
        public Distribution createFromParcel(Parcel in) {
            return new Distribution(in);
        }

        @Override
        public Distribution[] newArray(int size) {
            return new Distribution[size];
        }
    };

}
