/*
 * Holds one address as public fields; fastjson maps the JSON key "default" onto defaultX, since
 * default is a Java keyword.
 */
package cn.net.solvafen.study.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressBean {
    public String id;
    public String text;
    public String consignee;
    public String phone;
    public String code;
    public String address;
    @JSONField(name = "default")
    public int defaultX;
    public boolean select;
}
