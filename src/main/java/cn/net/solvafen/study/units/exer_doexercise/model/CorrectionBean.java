/*
 * One correction reason: its label text, its checked flag, and the type code that is submitted.
 */
package cn.net.solvafen.study.units.exer_doexercise.model;

public class CorrectionBean {

    public String text;
    public boolean isChecked;
    public int  type;
}
