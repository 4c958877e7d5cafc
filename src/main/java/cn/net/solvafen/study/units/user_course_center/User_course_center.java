/*
 * Describes the user course center unit, with its container, stack and construction settings, and
 * lets it travel between components as a Parcelable. The instance initializer fills defaults. The
 * Parcel constructor runs after that initializer and overwrites every field it reads, so a
 * restored object carries the sender's values.
 */
package cn.net.solvafen.study.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.pdu.utils.BaseUnit;

public class User_course_center extends BaseUnit implements Parcelable {


    {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Server";
        constructMode="Async";
        unitKey = "user_course_center";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in User_course_center(Parcel); adding or reordering a
     * field in one place without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public User_course_center() {
    }

    protected User_course_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_course_center> CREATOR = new Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };
}
