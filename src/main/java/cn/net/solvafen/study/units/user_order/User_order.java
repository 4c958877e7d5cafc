/*
 * Describes the user_order unit. The constructor sets fixed launch options, getMainPage points at
 * UserOrderActivity, and the Parcelable methods let the descriptor travel between Android
 * components.
 */
package cn.net.solvafen.study.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_order.page.UserOrderActivity;

public class User_order extends BaseUnit implements Parcelable {
	/**
	 * Defaults: no container key, not a root stack, animated, construct "Server" in mode "Async",
	 * unit key user_order.
	 */
	public User_order() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_order";
    }
	@Override
	protected Class<?> getMainPage() {
		return UserOrderActivity.class;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in a fixed order that the Parcel constructor reads back exactly, with
	 * booleans sent as bytes 1 or 0, so a new field must be added to both sides in the same
	 * position.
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

	protected User_order(Parcel in) {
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
	 * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
	 */
	public static final Creator<User_order> CREATOR = new Creator<User_order>() {
		@Override
		public User_order createFromParcel(Parcel source) {
			return new User_order(source);
		}

		@Override
		public User_order[] newArray(int size) {
			return new User_order[size];
		}
	};
}
