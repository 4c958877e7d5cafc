/*
 * Holds one special exam, with its se_id, id, name, paper number (qv_no) and time, plus the user's
 * ranking, score and status. The status is null when the user has no record, and ExamItemAdapter
 * uses that to gray the status and hide the score. Every field is a String with a plain getter and
 * setter.
 */
package cn.net.solvafen.study.units.exam_item.model;

/**
 * 专项考试 p.special_exam.<se_id>: 名称, 试卷, 时间; 以及用户的排名, 得分, 状态 (没有记录时为 null)
 */
public class ExamBean {
    private String seid;
    private String id;
    private String name;
    private String qv_no;
    private String time;
    private String ranking;
    private String score;
    private String status;

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQv_no() {
        return qv_no;
    }

    public void setQv_no(String qv_no) {
        this.qv_no = qv_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
