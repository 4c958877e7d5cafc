/*
 * Holds a question group's title, its count of correct answers, the list of question beans and a
 * separate list of per-question answer state.
 */
package cn.net.solvafen.study.units.exer_doexercise.model;

import java.util.List;

/**
 * 题组数据对象和题目状态对象
 */

public class ExerGroupBean {

    public String groupTitle;
    public int answerCorrectNum;//回答正确数
    public List<ExerQuestionsBean> questionList;
    public List<QuestionBean> questionListInfo;

    /**
     * startIndex begins at 0 and answerSelect at an empty string, so a fresh entry has no
     * selection and no null answer text.
     */
    public static class QuestionBean {
        /**
         *作答题目的状态码
         */
        public int answerStatusCode;
        /**
         * 题型序列(第X题)
         */
        public int groupQuestionIndex;
        /**
         * 本题开始计时的时间
         */
        public int startIndex = 0;
        /**
         * 回答选项内容
         */
        public String answerSelect = "";
        /**
         * 该题得分
         */
        public float answerScore;
    }
}
