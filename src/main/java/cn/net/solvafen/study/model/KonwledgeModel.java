/*
 * Wraps one list of PointBean nodes, which may nest children.
 */
package cn.net.solvafen.study.model;

import java.util.List;

/**
 * 知识点model
 */

public class KonwledgeModel {

    public List<PointBean> point;
}
