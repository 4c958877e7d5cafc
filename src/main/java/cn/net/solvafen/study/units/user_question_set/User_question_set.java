/*
 * Describes how to open the user question set unit and carries that description across a Parcel.
 * getMainPage picks a detail page or a shopping guide page from a qualification check on the
 * number in constructParam, writing the outcome back into constructParam. writeToParcel and the
 * Parcel constructor move the same eight fields in the same order.
 */
package cn.net.solvafen.study.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.solvafen.study.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_question_set extends BaseUnit implements Parcelable {
    /**
     * Fixed launch settings; constructParam and unitDataUpdatdPack are left unset here.
     */
    public User_question_set() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_question_set";
    }

    @Override
    public Class<?> getMainPage() {
        boolean isQualified = false;
        // With an empty or null constructParam, isQualified stays false and the shopping guide
        // page is returned with the param untouched.
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject paramJson = JsonUtil.toJSONObject(constructParam);
            String no = paramJson.getString("no");
            isQualified = CommonUtil.checkVirtualGoods("question_set", no);
            // Stores the result under type and rewrites constructParam, so each call re-runs the
            // check and overwrites any earlier type, e.g. {"no":"7"} becomes
            // {"no":"7","type":true} when qualified.
            paramJson.put("type", isQualified);
            constructParam = paramJson.toJSONString();
        }
        return isQualified ? UserQuestionSetDetailActivity.class : UserQuestionSetShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_question_set> CREATOR = new Parcelable.Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
