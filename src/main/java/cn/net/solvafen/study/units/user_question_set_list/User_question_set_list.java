/*
 * Describes the user question set list unit. Its default constructor fills in the launch settings
 * inherited from BaseUnit, and getMainPage gives the activity class to open. Parcelable support
 * writes eight of those inherited fields and reads them back in the same order.
 */
package cn.net.solvafen.study.units.user_question_set_list;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_question_set_list.page.UserQuestionSetListActivity;

public class User_question_set_list extends BaseUnit implements Parcelable {

    /**
     * Adds nothing to the inherited open; it passes params and the calling activity straight
     * through.
     */
    @Override
    public void open(String params, Activity activityHere) {
        super.open(params, activityHere);
    }


    /**
     * constructParam and unitDataUpdatdPack are not set here, so they keep whatever BaseUnit gives
     * them.
     */
    public User_question_set_list() {
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_question_set_list";
    }


    @Override
    public Class<?> getMainPage() {
        return UserQuestionSetListActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must exactly match the reads in the Parcel constructor. Reordering
        // either side shifts every later value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // A boolean is written as one byte, 1 or 0. The read side treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Used by CREATOR to rebuild a unit, and sets all eight fields from the parcel instead of the
     * defaults.
     */
    protected User_question_set_list(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_question_set_list> CREATOR = new Parcelable.Creator<User_question_set_list>() {
        @Override
        public User_question_set_list createFromParcel(Parcel source) {
            return new User_question_set_list(source);
        }

        @Override
        public User_question_set_list[] newArray(int size) {
            return new User_question_set_list[size];
        }
    };

}
