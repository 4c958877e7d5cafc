/*
 * Describes the first-launch unit: the constructor presets its configuration, getMainPage points
 * to StartupFirstActivity, and the Parcelable members flatten the eight shared fields to a Parcel
 * and rebuild them in the same order. Server construction in async mode is set here, and the
 * activity receives the result through its onConstructUnitData callback.
 */
package cn.net.solvafen.study.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {

	/**
	 * Defaults for a directly created unit. These are the same fields writeToParcel carries, so a
	 * unit rebuilt from a Parcel keeps them.
	 */
	public Startup_first() {

		super();
		containerKey = null;
		rootstack = true;
		animat = true;
		construct = "Server";
		constructMode = "Async";
		unitKey = "startup_first";

	}

	@Override
	public void open(String options, Activity from) {

		super.open(options, from);
	}

	@Override
	public Class<?> getMainPage() {

		return StartupFirstActivity.class;
	}

	// ------------------Parcelable----------------
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here is the wire format. The Parcel constructor reads the same eight
		// values in the same sequence, so adding or reordering a field means changing both places.
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		// Each boolean travels as a single byte, 1 or 0.
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}

	protected Startup_first(Parcel in) {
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

	/**
	 * The framework looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static final Creator<Startup_first> CREATOR = new Creator<Startup_first>() {
		@Override
		public Startup_first createFromParcel(Parcel source) {
			return new Startup_first(source);
		}

		@Override
		public Startup_first[] newArray(int size) {
			return new Startup_first[size];
		}
	};
}
