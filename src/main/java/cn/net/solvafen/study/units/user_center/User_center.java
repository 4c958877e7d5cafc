/*
 * Describes the user_center unit for the app's unit framework and lets it be passed in a Parcel.
 * getMainPage points the unit at MainPage. writeToParcel and the Parcel constructor handle the
 * same eight fields in the same order, with each boolean stored as one byte. The two must change
 * together, or values will be read into the wrong fields.
 */
package cn.net.solvafen.study.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.pdu.utils.BaseUnit;

public class User_center extends BaseUnit implements Parcelable {
    public User_center() {
        containerKey = "main";//指定所属容器
        rootstack = true;//最外层容器
        animat = true;//切换动画
        construct = "Local";//预构建
        constructMode = "Async";//异步
        unitKey = "user_center";//单元key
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
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_center(Parcel in) {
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
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. It
     * delegates to the protected Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<User_center> CREATOR = new Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
