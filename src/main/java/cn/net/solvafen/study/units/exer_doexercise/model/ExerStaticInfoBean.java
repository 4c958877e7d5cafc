package cn.net.solvafen.study.units.exer_doexercise.model;

/**
 * 组的静态信息
 */

public class ExerStaticInfoBean {

    /**
     * Display flags for the group and its covers.
     */
    public String locate;
    public boolean show_groupcover;
    public boolean show_cover;

}
