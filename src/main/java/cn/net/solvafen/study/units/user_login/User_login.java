/*
 * Describes the user_login unit. The no-argument constructor fixes its keys and construct
 * settings, and getMainPage points at UserLoginActivity. The Parcelable methods copy the same
 * eight fields out and back in, so the descriptor can pass through a Parcel.
 */
package cn.net.solvafen.study.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable{
	 public User_login(){
		unitKey = "user_login";
		containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
	}

    @Override
    public Class<?> getMainPage(){
        return UserLoginActivity.class;
    }
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order that the Parcel constructor reads back one for one.
		// A new field must go at the same place in both methods, or every later field is read into
		// the wrong slot.
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}

	protected User_login(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		// Each boolean travels as one byte, and any nonzero byte reads back as true.
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	/**
	 * Rebuilds a descriptor through the Parcel constructor, so every field comes from the stream
	 * and none from the no-argument defaults.
	 */
	public static final Creator<User_login> CREATOR = new Creator<User_login>() {
		@Override
		public User_login createFromParcel(Parcel source) {
			return new User_login(source);
		}

		@Override
		public User_login[] newArray(int size) {
			return new User_login[size];
		}
	};
	
}
