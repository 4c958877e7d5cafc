/*
 * Describes the find-password unit to the BaseUnit framework and lets it be passed through a
 * Parcel. The no-argument constructor fixes its settings, and getMainPage names
 * UserFindpasswordActivity as the page to launch. writeToParcel and the Parcel constructor must
 * handle the same eight values in the same order.
 */
package cn.net.solvafen.study.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_findpassword.page.UserFindpasswordActivity;

public class User_findpassword extends BaseUnit implements Parcelable{
	public User_findpassword() {
		unitKey = "user_findpassword";
		containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Server";
		constructMode="Sync";
	}

	@Override
	public void open(String arg, Activity fatherpage) {
		// Adds no behavior beyond BaseUnit's open.
		super.open(arg, fatherpage);
	}

	@Override
	public Class<?> getMainPage() {
		return UserFindpasswordActivity.class;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	     
	     dest.writeString(unitKey);
	     dest.writeString(containerKey);
	     // Each boolean travels as one byte, 1 or 0, and is read back as true when nonzero.
	     dest.writeByte(rootstack?(byte)1:(byte)0);
	     dest.writeByte((byte) (animat?1:0));
	     dest.writeString(construct);
	     // constructParam and unitDataUpdatdPack are not set by the constructor but are still
	     // written, so values set elsewhere survive; writeString accepts null.
	     dest.writeString(constructParam);
	     dest.writeString(constructMode);
	     dest.writeString(unitDataUpdatdPack);
	    }
	    
	    //实例化静态内部对象CREATOR实现接口Parcelable.Creator
	    public static final Parcelable.Creator<User_findpassword> CREATOR = new Parcelable.Creator<User_findpassword>() {
	    
	     @Override
	     public User_findpassword createFromParcel(Parcel source) {
	      
	      // Delegates to the protected constructor, which reads the fields back in write order.
	      return new User_findpassword(source);
	     }
	     
	     @Override
	     public User_findpassword[] newArray(int size) {
	      return new User_findpassword[size];
	     }     
	    };
	    
	    //通过在序列化时写入数据的顺序创建相关对象
	    protected User_findpassword(Parcel in){
	     // The no-argument constructor does not run here, so every value comes from the parcel,
	     // and reordering either side would shift all later fields.
	     unitKey = in.readString();
	     containerKey = in.readString();
	     rootstack=in.readByte()!=0;
	     animat = in.readByte()!=0;
	     construct=in.readString();
	     constructParam=in.readString();
	     constructMode=in.readString();
	     unitDataUpdatdPack = in.readString();
	    }
}
