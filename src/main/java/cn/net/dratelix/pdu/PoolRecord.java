/*
 * Plain two-field entity mapped by SKBEntityDao. key is the row's primary key, and value is the
 * stored text, which may be null. The no-arg constructor leaves both fields null.
 */
package cn.net.dratelix.pdu;

/**
 * 数据池的一行: key 是池名(主键), value 是编码后的整池内容
 */
public class PoolRecord {
    private String key;
    private String value;

    public PoolRecord() {
    }

    public PoolRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
