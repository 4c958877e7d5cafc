/*
 * Callback that receives a chosen province, city, district and street.
 */
package cn.net.solvafen.study.units.user_address.widget;

/**
 * description ：地址选择回调
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(String province, String city, String district, String street);
}
