/*
 * Describes the "user_subject" unit for the BaseUnit framework and lets it travel through a
 * Parcel. The default constructor fills the base fields, and getMainPage names UserSubjectActivity
 * as the page to show. writeToParcel and the Parcel constructor handle the same eight fields in
 * the same order, with each boolean sent as one byte, so a new field has to be added to both at
 * the same position.
 */
package cn.net.solvafen.study.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_subject.page.UserSubjectActivity;

public class User_subject extends BaseUnit implements Parcelable {

    public User_subject(){
        // No container key, not a root-stack unit, animated, built by "Server" in "Sync" mode;
        // constructParam and unitDataUpdatdPack stay unset here.
        this.containerKey=null;
        this.rootstack=false;
        this.animat=true;
        this.construct="Server";
        this.constructMode="Sync";
        this.unitKey="user_subject";
    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectActivity.class;
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // Parcel.writeString accepts null, and readString returns null for it, so the unset string
        // fields survive a round trip.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_subject(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_subject> CREATOR = new Parcelable.Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel source) {
            return new User_subject(source);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };
}
