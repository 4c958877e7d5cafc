/*
 * Holds a PointBean list plus chapter-level int counters, which stay zero unless set.
 */
package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 笔记章节model
 */

public class NoteChapterBean {
    public List<PointBean> point;
    public int noted;
    public int updnoted;
    public int favorited;
    public int wrong;
    public int consolidate;

}
