package cn.net.solvafen.study.model;

/**
 * 购物车中的测试卷
 */

public class CartBean {

    /**
     * no : 8436f3494c71b25bfd07869cb76c869a
     * count : 2
     */

    public String no;
    /**
     * Number of copies of the paper identified by no.
     */
    public int count;


}
