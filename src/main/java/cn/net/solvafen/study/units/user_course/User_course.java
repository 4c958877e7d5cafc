/*
 * Represents the user course unit: it picks which page opens for a course and saves its own state
 * into a Parcel. The fields come from BaseUnit. The no-argument constructor sets the defaults. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order.
 * getMainPage reads the course number from constructParam, checks it with
 * CommonUtil.checkVirtualGoods, writes the result back, and returns either the detail page or the
 * shopping guide page.
 */
package cn.net.solvafen.study.units.user_course;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.solvafen.study.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/***
 * 用户课程单元
 */

public class User_course extends BaseUnit implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A byte other than 0 means
     * true. Changing one side's order alone would shift every field after it.
     */
    protected User_course(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable needs this creator so Android can rebuild units from a Parcel. It delegates to
     * the Parcel constructor.
     */
    public static final Creator<User_course> CREATOR = new Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };

    /**
     * Defaults for a new unit: no container, not a root stack, animated, constructed "Local" in
     * "Async" mode, with unitKey "user_course".
     */
    public User_course() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct= "Local";
        constructMode = "Async";
        unitKey = "user_course";
    }

    @Override
    public void open(String initOptionsKey, Activity activity) {
        super.open(initOptionsKey, activity);
    }
    @Override
    public Class<?> getMainPage() {
        // Stays false when constructParam is null or empty, so the shopping guide page opens and
        // constructParam is left untouched.
        boolean isQualified = false;
        //检查虚拟商品权限
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(constructParam);
            String no = constructParamJsonObj.getString("no");
            isQualified = CommonUtil.checkVirtualGoods("course", no);
            // Stores the check result under "type" and serializes constructParam again. For
            // example, a qualifying {"no":"12"} becomes {"no":"12","type":true} and the detail
            // page is returned.
            constructParamJsonObj.put("type", isQualified);
            constructParam = constructParamJsonObj.toJSONString();
        }
        return isQualified ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
    }
    //-------------------------------状态保存
    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor. Booleans are written as 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
}
