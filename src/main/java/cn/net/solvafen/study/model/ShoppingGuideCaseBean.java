/*
 * Holds one price option, with its amounts and names as strings and a defaultX flag that fastjson
 * reads from the JSON key "default".
 */
package cn.net.solvafen.study.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 购物指南/qualifications/prices方法中的case_list的bean
 */

public class ShoppingGuideCaseBean {

    /**
     * Array(
     * amount  --价格
     * amount_original --原价(数据为类似于`￥111`)
     * default --是否为默认方案(int, 1/0)
     * name --方案名称
     * shortname --短名称
     * id --标识id
     * )
     */
    public String amount;
    public String amount_original;
    public String name;
    public String shortname;
    public String id;

    @JSONField(name = "default")
    public boolean defaultX;


    /**
     * Prints all six fields; string fields are quoted and defaultX prints as true or false.
     */
    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
