/*
 * Describes the user_feedback unit, whose main page is UserFeedbackActivity. It is parcelable so
 * that the unit's settings can travel between components. The constructor sets local, async
 * construction with animation on and no container key. writeToParcel and the protected Parcel
 * constructor must handle the same eight fields in the same order.
 */
package cn.net.solvafen.study.units.user_feedback;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_feedback.page.UserFeedbackActivity;

public class User_feedback extends BaseUnit implements Parcelable {

    public User_feedback() {
        // constructParam and unitDataUpdatdPack are not set here, so they keep whatever BaseUnit
        // gives them.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_feedback";
    }


    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFeedbackActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here must match the read order in User_feedback(Parcel).
        // Reordering either one shifts every later value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public static final Parcelable.Creator<User_feedback> CREATOR = new Parcelable.Creator<User_feedback>() {
        @Override
        public User_feedback createFromParcel(Parcel source) {
            return new User_feedback(source);
        }

        @Override
        public User_feedback[] newArray(int size) {
            return new User_feedback[size];
        }
    };

    protected User_feedback(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
