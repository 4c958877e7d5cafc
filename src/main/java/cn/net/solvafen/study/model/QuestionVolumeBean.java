/*
 * Holds one paper's number, name, summary lines and counters; questiontotal, pattern and free are
 * strings, while the other counts are ints.
 */
package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 试卷bean
 */

public class QuestionVolumeBean {

    public String no;
    public String name;
    public List<String> summary;
    public String free;
    public int consolidate;//巩固
    public int noted;//做笔记多少
    public int updnoted;//作了多少笔记
    public int wrong;//错题多少
    public int favorited;//收藏多少
    public String questiontotal;    //总数
    public String pattern;
    public String qs_no;
}
