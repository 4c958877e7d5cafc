/*
 * Holds a group's changing data: first and last question ids and a locate string.
 */
package cn.net.solvafen.study.units.exer_doexercise.model;

/**
 * 组的动态信息
 */

public class ExerDynamicInfoBean {
    public String first_qid;
    public String last_qid;
    public String locate;

}
