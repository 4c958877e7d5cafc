/*
 * Describes the shop_cart unit: key "shop_cart", construct "Local", mode "Sync", rootstack false
 * and animat true. open builds its own Intent to ShopCartActivity, puts this unit into the extras,
 * starts the page for a result, and plays a slide-in-from-bottom transition. writeToParcel and the
 * Parcel constructor carry the eight unit fields, so the unit survives that trip through the
 * Bundle.
 */
package cn.net.solvafen.study.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit  implements Parcelable{
    public Shop_cart() {
        this.containerKey = null;
        this.rootstack=false;
        this.animat=true;
        this.construct="Local";
        this.constructMode="Sync";
        this.unitKey="shop_cart";
    }

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String options, Activity activity) {

        Intent intent = new Intent(activity, this.getMainPage());
        Bundle bundle = new Bundle();
        // The page must read the unit back under the same "unit" key. This works only because
        // Shop_cart is Parcelable.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);

        // Request code 1 means the result comes back to the calling activity's onActivityResult
        // with requestCode 1.
        activity.startActivityForResult(intent,1);

        // Android applies overridePendingTransition only when it is called right after starting an
        // activity. It must stay directly after startActivityForResult. The new page slides in
        // from the bottom while the old one stays put.
        activity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.activity_stay);
    }

    protected Shop_cart(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: unitKey, containerKey,
        // rootstack, animat, construct, constructParam, constructMode, unitDataUpdatdPack.
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as a byte, 1 or 0, and the constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Shop_cart> CREATOR = new Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel in) {
            return new Shop_cart(in);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };
}
