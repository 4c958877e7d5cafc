/*
 * Describes the learning-portfolio unit: the constructor fixes the unit key and a Local, Sync
 * construct, getMainPage names UserPortfolioActivity, and the Parcelable members write and read
 * all eight unit fields so the unit can be rebuilt from a Parcel.
 */
package cn.net.solvafen.study.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_portfolio.page.UserPortfolioActivity;

/**
 * 学习档案单元: 页面只读本地的单元数据
 */
public class User_portfolio extends BaseUnit implements Parcelable {
    public User_portfolio() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "user_portfolio";
    }

    @Override
    public Class<?> getMainPage() {
        return UserPortfolioActivity.class;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them; changing one
        // side without the other shifts every later value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte, 1 for true and 0 for false, and read back as true for any
        // non-zero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the public constructor, so they may
        // be null; writeString accepts null and readString returns it.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_portfolio(Parcel in) {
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
     * Parcel readers find this static CREATOR by name to rebuild the unit.
     */
    public static final Creator<User_portfolio> CREATOR = new Creator<User_portfolio>() {
        @Override
        public User_portfolio createFromParcel(Parcel source) {
            return new User_portfolio(source);
        }

        @Override
        public User_portfolio[] newArray(int size) {
            return new User_portfolio[size];
        }
    };
}
