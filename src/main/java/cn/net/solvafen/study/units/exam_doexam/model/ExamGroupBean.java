package cn.net.solvafen.study.units.exam_doexam.model;

/**
 *  考试的 组合 Bean
 */

public class ExamGroupBean {
    /**
     * 分数
     */
    public String score;
    /**
     * 标题
     */
    public String label;
    /**
     * 我的分数
     */
    public String myScore;
    /**
     * 总分
     */
    public String zongfen;
    /**
     * 得分
     */
    public String defen;

}
