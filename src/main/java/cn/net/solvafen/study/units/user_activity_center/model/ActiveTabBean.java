/*
 * Plain data holder for one activity category: its name and the ordered list of activity ids under
 * it, each read and replaced through a getter and setter.
 */
package cn.net.solvafen.study.units.user_activity_center.model;

import java.util.ArrayList;

/**
 * 活动分类 (p.activities.tags 的一项): 名称与其下活动编号的排列
 */
public class ActiveTabBean {
    private String name;
    private ArrayList<String> p_arrange;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getP_arrange() {
        return p_arrange;
    }

    public void setP_arrange(ArrayList<String> p_arrange) {
        this.p_arrange = p_arrange;
    }
}
