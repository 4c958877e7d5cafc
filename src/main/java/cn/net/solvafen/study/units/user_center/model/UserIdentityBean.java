/*
 * Holds one identity record as ten string fields with plain getters and setters. It has no logic,
 * so each value is stored and returned exactly as given, null included.
 */
package cn.net.solvafen.study.units.user_center.model;

/**
 * @explain: 用于保存身份信息
 */
public class UserIdentityBean {
    /**
     * Every field starts as null until its setter runs, and no setter checks, trims or converts
     * its argument.
     */
    private String associated_no;
    private String name;
    private String img;
    private String subtitle;
    private String no;
    private String time;
    private String subtimelabel;
    /**
     * cmdType, unitKey and param are kept as plain strings here, whereas UserCenterBtnBean keeps
     * its click parameter as an Object.
     */
    private String cmdType;
    private String unitKey;
    private String param;

    public String getAssociated_no() {
        return associated_no;
    }

    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtimelabel() {
        return subtimelabel;
    }

    public void setSubtimelabel(String subtimelabel) {
        this.subtimelabel = subtimelabel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
