/*
 * Holds one activity entry as plain fields with a getter and setter for each. Nothing is checked
 * or derived, so a caller gets back exactly what was last set, and an unset field stays null, 0 or
 * 0L. The accessor names keep the fields' underscores, so the bean properties are spelled
 * active_no, img_type, last_time, associated_no and case_id.
 */
package cn.net.solvafen.study.units.home.model;

import cn.net.solvafen.study.model.IntroBean;

/**
 * 活动: p.activities.<no>; status 2 为已结束, last_time 为报名截止(秒), usability 为 free 时免费报名;
 * img_type 为列表中的图片样式: no 无图, big 大图, small 小图
 */
public class HomeActiveBean {
    private String active_no;
    private String name;
    private String summary;
    private String time;
    private String img;
    private String img_type;
    private String viewers;
    /**
     * A primitive int, so an entry never given a status reads as 0.
     */
    private int status;
    /**
     * A primitive long that is 0 when never set; it is in seconds, so compare it with the current
     * time in seconds, not milliseconds.
     */
    private long last_time;
    private String usability;
    /**
     * Kept as text, so no arithmetic or rounding happens here.
     */
    private String amount;
    private String associated_no;
    private String case_id;
    /**
     * A nested object held by reference. The getter returns that same instance, so changes made
     * through it show in this bean.
     */
    private IntroBean intro;

    public String getActive_no() {
        return active_no;
    }

    public void setActive_no(String active_no) {
        this.active_no = active_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_type() {
        return img_type;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getViewers() {
        return viewers;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public String getUsability() {
        return usability;
    }

    public void setUsability(String usability) {
        this.usability = usability;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAssociated_no() {
        return associated_no;
    }

    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public void setIntro(IntroBean intro) {
        this.intro = intro;
    }
}
