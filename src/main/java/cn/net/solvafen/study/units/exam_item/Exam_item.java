/*
 * Describes the exam_item unit: its constructor sets the default launch settings, getMainPage
 * names ExamItemActivity, and the Parcelable methods write and read its eight fields.
 */
package cn.net.solvafen.study.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.exam_item.page.ExamItemActivity;

public class Exam_item extends BaseUnit implements Parcelable {
    /**
     * Defaults: no container key, not a root-stack entry, animated, built locally and
     * synchronously.
     */
    public Exam_item() {
        containerKey=null;
        rootstack=false;
        animat=true;
        construct="Local";
        constructMode="Sync";

        unitKey="exam_item";

    }

    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone would
     * misassign every later field.
     */
    protected Exam_item(Parcel in) {
        unitKey = in.readString();
        containerKey= in.readString();
        rootstack= in.readByte()!=0;
        animat= in.readByte()!=0;
        construct= in.readString();
        constructParam= in.readString();
        constructMode= in.readString();
        unitDataUpdatdPack= in.readString();
    }

    /**
     * The Parcelable creator used to rebuild units from a Parcel.
     */
    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel in) {
            return new Exam_item(in);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans are written as one byte, 1 or 0, and read back as byte != 0.
        dest.writeByte((byte)(rootstack?1:0));
        dest.writeByte((byte)(animat?1:0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

}
