/*
 * Holds one question of a group as public fields: an id, the nested CBean, ABean and PBean
 * objects, and an ABean option list made of OptBean entries. It also holds the voice strings q_v
 * and a_v, which start empty rather than null.
 */
package cn.net.solvafen.study.units.exer_doexercise.model;

import java.util.List;

/**
 *  题组列表中的题目
 */

public class ExerQuestionsBean {

    public String id;
    /**
     * 题目内容 *
     */
    public CBean c;
    public String qd;
    public String t;
    /**
     * 该题的答案 *
     */
    public ABean a;
    /**
     * 题目的解析 *
     */
    public PBean p;
    public List<String> po;
    /**
     * 该题的问题题干语音 *
     */
    public String q_v = "";
    /**
     * 该题的解析语音 *
     */
    public String a_v = "";

    public static class CBean {
        public String c;


    }

    public static class PBean {

        public String c;//解析标题
        public String pm;//解析题干


    }

    public static class ABean {
        public String a;
        public float s;
        public List<OptBean> opt;

        public static class OptBean {

            public String k;
            public String c;
        }
    }
}
