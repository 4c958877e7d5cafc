/*
 * Holds a graded paper node with status, a float score and a ChildBean list; ChildBean has the
 * same fields except child, so nesting stops at two levels.
 */
package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 试卷的批改bean
 */

public class QVArrangeExamBean {

    public String status;
    public String no;
    public String name;
    public int type;
    public int pattern;
    public float score;
    public List<ChildBean> child;


    public static class ChildBean {

        public String status;
        public String no;
        public String name;
        public int type;
        public int pattern;
        public float score;

    }
}
