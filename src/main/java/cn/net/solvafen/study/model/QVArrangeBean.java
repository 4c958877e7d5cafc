/*
 * Holds an arrangement node with counters, no, name, type and a ChildBean list.
 */
package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 责任编号model
 */

public class QVArrangeBean {

    public int done;
    public int consolidate;
    public int wrong;
    public int favorited;
    public int updnoted;
    public int questiontotal;
    public int noted;
    public String no;
    public String name;
    public int type;
    public List<ChildBean> child;


    /**
     * ChildBean repeats the parent's fields but has no child list, so nesting stops at two levels.
     */
    public static class ChildBean {

        public int done;
        public int consolidate;
        public int wrong;
        public int favorited;
        public int updnoted;
        public int noted;
        public int questiontotal;
        public String no;
        public String name;
        public int type;


    }
}
