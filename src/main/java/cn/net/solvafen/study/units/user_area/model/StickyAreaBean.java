package cn.net.solvafen.study.units.user_area.model;

import java.util.List;

/**
 * Same key and label shape as AreaListBean, without the platform-specific keys.
 */
public class StickyAreaBean {

    /**
     * key : secrat
     * label : all
     * groups : [{"label":"张三","areas":[{"key":"12","label":"大漠孤烟"}]}]
     */

    public String key;
    public String label;
    public List<GroupsBean> groups;

}
