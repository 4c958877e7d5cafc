/*
 * Describes the my-downloads unit for the shared BaseUnit framework. The no-argument constructor
 * fixes its defaults: no container, not a root stack, animated, and built locally and
 * synchronously. getMainPage points the unit at MyDownLoadActivity. The unit is Parcelable so it
 * can travel in an Intent, and writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order.
 */
package cn.net.solvafen.study.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.download_my.page.MyDownLoadActivity;

/**
 * 我的下载
 */
public class Download_my extends BaseUnit implements Parcelable {

    @Override
    protected Class<?> getMainPage() {
        return MyDownLoadActivity.class;
    }


    /**
     * 初始化
     */
    public Download_my() {
        this.containerKey = null; // 所属的容器(父元素)
        this.rootstack = false;   //是否根栈单元.根栈将容纳所有公用的容器
        this.animat = true;       //加载/退出时,是否需要动画
        this.construct = "Local"; // 构造方式: Local/Server
        this.constructMode = "Sync"; //构造方式(数据阻塞) : Asyn异步 Sync同步
        this.unitKey = "download_my";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side without the other shifts every later read.
     */
    protected Download_my(Parcel in) {
        unitKey = in.readString();
        this.containerKey = in.readString(); // 所属的容器(父元素)
        // Booleans travel as one byte each, with any nonzero value meaning true.
        rootstack = in.readByte() != 0; //是否根栈单元.根栈将容纳所有公用的容器
        animat = in.readByte() != 0; //加载/退出时,是否需要动画
        construct = in.readString(); //构造方式: Local/Server
        constructParam = in.readString(); //构造参数
        constructMode = in.readString(); //构造方式(数据阻塞) : Asyn异步 Sync同步
        unitDataUpdatdPack = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey); // 所属的容器(父元素)
        dest.writeByte((byte) (rootstack ? 1 : 0)); //是否根栈单元.根栈将容纳所有公用的容器
        dest.writeByte((byte) (animat ? 1 : 0)); //加载/退出时,是否需要动画
        dest.writeString(construct); // 构造方式: Local/Server
        dest.writeString(constructParam); // 构造参数
        dest.writeString(constructMode); // 构造方式(数据阻塞) : ASyn 异步 Sync同步
        dest.writeString(unitDataUpdatdPack);

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<Download_my> CREATOR = new Creator<Download_my>() {
        @Override
        public Download_my createFromParcel(Parcel in) {
            return new Download_my(in);
        }

        @Override
        public Download_my[] newArray(int size) {
            return new Download_my[size];
        }
    };

}
