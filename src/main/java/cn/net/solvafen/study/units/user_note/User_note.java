/*
 * Describes the user-note unit to the base unit code: the public constructor sets its fixed
 * defaults, getMainPage names UserNoteActivity as the screen that shows it, and the Parcelable
 * members let an instance be written into and rebuilt from an Android Parcel. writeToParcel and
 * the Parcel constructor handle the same eight fields in the same order, so a change to one must
 * be mirrored in the other or values land in the wrong fields.
 */
package cn.net.solvafen.study.units.user_note;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_note.page.UserNoteActivity;

public class User_note extends BaseUnit implements Parcelable {
    /**
     * A fresh unit has no container key, is not a root stack, animates, and is built locally and
     * synchronously under the key "user_note"; constructParam and unitDataUpdatdPack are not set
     * here.
     */
    public User_note(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "user_note";
    }

    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_note(Parcel in) {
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
     * Android finds this through the public static field named CREATOR when it rebuilds a parceled
     * User_note.
     */
    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };
}
