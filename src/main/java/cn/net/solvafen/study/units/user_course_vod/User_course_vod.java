/*
 * Describes the user_course_vod unit, whose main page is UserCourseVodActivity. The no-argument
 * constructor sets the unit's default flags and build settings. The Parcelable members let the
 * unit travel through Android bundles and intents. writeToParcel and the Parcel constructor must
 * handle the same eight fields in the same order, because a Parcel is read back in sequence with
 * no field names.
 */
package cn.net.solvafen.study.units.user_course_vod;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_course_vod.page.UserCourseVodActivity;

public class User_course_vod extends BaseUnit implements Parcelable{
    @Override
    public Class<?> getMainPage() {
        return UserCourseVodActivity.class;
    }

    public User_course_vod() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "user_course_vod";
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

    protected User_course_vod(Parcel in) {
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
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<User_course_vod> CREATOR = new Creator<User_course_vod>() {
        @Override
        public User_course_vod createFromParcel(Parcel source) {
            return new User_course_vod(source);
        }

        @Override
        public User_course_vod[] newArray(int size) {
            return new User_course_vod[size];
        }
    };
}
