package cn.net.solvafen.study.units.user_area.model;

import java.util.List;

public class AreaListBean {

    /**
     * groups : [{"label":"张三","areas":[{"key":"12","label":"大漠孤烟","andkey":"312","ioskey":"312"}]}]
     * key : shner
     * label : 上海长宁
     * andkey : shner
     * ioskey : shner
     */

    public String key;
    public String label;
    public String andkey;
    public String ioskey;
    public List<GroupsBean> groups;
    /**
     * Client side selection state, set by the UI rather than part of the described data shape.
     */
    public boolean isSelected;


}
