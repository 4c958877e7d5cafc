/*
 * Holds one team member row as strings; flag, false unless set, makes TeamAdapter use its short
 * layout.
 */
package cn.net.solvafen.study.units.distribution.model;

public class TeamBean {
    public String id;
    public String nickname;
    public String mobile;
    public String portrait;
    public String team;
    public String consumption;
    public String exercise_total;
    public String fid;
    public String scale;
    public boolean flag = false;
}
