/*
 * Holds one question-set entry's image and number strings.
 */
package cn.net.solvafen.study.units.home.model;

public class HomeQuestionSetBean {
    public String img;
    public String no;
}
