/*
 * Plain data holder for one user-centre button row and its optional click command, filled from
 * JSON.
 */
package cn.net.solvafen.study.units.user_center.model;

public class UserCenterBtnBean {
    public String type;
    public String icon;
    public String label;
    public String subtext;
    public boolean isEnd;
    public CmdClickBean cmd_click;

    public static class CmdClickBean {
        public String cmdType;
        public Object param;
    }
}
