package cn.net.solvafen.study.units.user_note.model;

// Field names match the JSON keys they are mapped from
public class UserNoteListBean {
    /**
     * Short names are kept as they stand because renaming any field would stop its JSON key from
     * mapping.
     */
    public String p;
    public String d;
    public String id;
    public String n;
    public int up;
    public String nc;
    public String qid;
    public String qc;
}
