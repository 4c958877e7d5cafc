/*
 * Describes the user_identity unit as a BaseUnit whose main page is
 * UserIdentityShoppingGuideActivity, and lets it pass between Android components as a Parcelable.
 * The no-argument constructor fills in fixed defaults. writeToParcel and the Parcel constructor
 * must handle the same eight fields in the same order, with both booleans packed as single bytes,
 * or values read back land in the wrong fields.
 */
package cn.net.solvafen.study.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_identity.page.UserIdentityShoppingGuideActivity;

public class User_identity extends BaseUnit implements Parcelable {
    public User_identity() {
        super();
        // constructParam and unitDataUpdatdPack are not assigned here, so they keep whatever
        // BaseUnit's constructor leaves in them.
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_identity";
    }
    @Override
    public Class<?> getMainPage() {
        return UserIdentityShoppingGuideActivity.class;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans travel as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and does not run the defaults of
     * the no-argument constructor.
     */
    protected User_identity(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam =  in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_identity> CREATOR = new Parcelable.Creator<User_identity>() {
        @Override
        public User_identity createFromParcel(Parcel source) {
            return new User_identity(source);
        }

        @Override
        public User_identity[] newArray(int size) {
            return new User_identity[size];
        }
    };


}
