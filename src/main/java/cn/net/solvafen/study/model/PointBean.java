/*
 * Describes one node of a point tree: child nests further PointBeans, each node carries its own
 * counters, and Comprehensive groups the matching all-prefixed totals.
 */
package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 做题model
 */

public class PointBean {
    public String key;
    public String name;
    public String area;
    public Comprehensive comprehensive;
    public List<PointBean> child;
    public int done;//做题数
    public int consolidate;//巩固数
    public int updnoted;//已做笔记数
    public int wrong;//错题数
    public int noted;//已做笔记数
    public int favorited;//收藏数
    public int questiontotal;//总体数
    public boolean isEnd;


    /**
     * A separate object, so the totals stay apart from the node's own counts.
     */
    public static class Comprehensive {
        public int allWrong;
        public int allUpdnoted;
        public int allNoted;
        public int allFavorited;
        public int allDone;
        public int allConsolidate;

    }


}
