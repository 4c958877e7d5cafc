package cn.net.solvafen.study.units.user_feedback.model;

/**
 * One feedback entry parsed from the unit's area_list JSON; the public fields are filled from keys
 * of the same name.
 */
public class FeedbackBtnBean {

    /**
     * btn : text,imgtext,display
     * label : 报错反馈
     * value : 帮助我们改进吧
     * type : input
     * data : {"ioskey":"","androidkey":""}
     */

    public String btn;
    public String icon;
    public String label;
    public String value;
    public String type;
    public DataBean data;

    public static class DataBean {
        /**
         * ioskey :
         * androidkey :
         */

        public String ioskey;
        public String androidkey;
    }
}
