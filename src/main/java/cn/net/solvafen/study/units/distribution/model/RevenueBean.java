/*
 * Holds one revenue record as strings; RevenueAdapter shows description, created and money.
 */
package cn.net.solvafen.study.units.distribution.model;

public class RevenueBean {

    public String id;
    public String money;
    public String description;
    public String created;
    public String reference_no;
}
