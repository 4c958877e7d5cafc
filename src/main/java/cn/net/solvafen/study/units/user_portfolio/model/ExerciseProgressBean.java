/*
 * Public-field holder of an int progress and type, a label and qsNo.
 */
package cn.net.solvafen.study.units.user_portfolio.model;

public class ExerciseProgressBean {
    public int progress;
    public String label;
    public String qsNo;
    public int type;
}
