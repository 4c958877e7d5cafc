/*
 * Describes the web-page unit: its key, container, stack and animation flags, construct mode, and
 * the activity that serves as its main page. It is Parcelable, so the unit can travel inside
 * Intents and Bundles. writeToParcel and the Parcel constructor handle the same eight fields in
 * the same order.
 */
package cn.net.solvafen.study.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_webview.page.UserWebviewActivity;

public class User_webview extends BaseUnit implements Parcelable {
    /**
     * Fixed defaults for this unit; constructParam and unitDataUpdatdPack are left unset here and
     * carry data only once assigned or read from a parcel.
     */
    public User_webview() {
        super();
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_webview";
    }

    @Override
    public void open(String cmdExeResUnitData , Activity activity) {
        super.open(cmdExeResUnitData, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in User_webview(Parcel) field for field, or every
     * later field is read from the wrong slot. Booleans go out as one byte each, 1 for true and 0
     * for false.
     */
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

    /**
     * Used only by CREATOR; a byte is read as true for any non-zero value.
     */
    protected User_webview(Parcel in) {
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
     * The Parcelable contract requires this public static field named CREATOR so the platform can
     * rebuild instances and typed arrays.
     */
    public static final Parcelable.Creator<User_webview> CREATOR = new Parcelable.Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };
}
