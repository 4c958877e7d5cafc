/*
 * Holds one key/value pair of strings in public fields that default to null.
 */
package cn.net.solvafen.study.units.shop_productlist.model;

public class NumsBean {

    public String key;
    public String value;
}
