package cn.net.solvafen.study.units.exer_doexercise.model;

/**
 * Field names must match the JSON keys used to fill this bean.
 */
public class NoteBean {

    public String id;
    public String p;
    public String n;
    public String c;
    public String d;
    public int up;
    public boolean upd;
    public boolean isEnd;
    public boolean isSelf;
}
