/*
 * A named group of areas, where each AreasBean carries a key, a label and the andkey and ioskey
 * fields.
 */
package cn.net.solvafen.study.units.user_area.model;

import java.util.List;

public class GroupsBean {

    public List<AreasBean> areas;
    public String label;

    public GroupsBean() {

    }

    public static class AreasBean {

        public String key;
        public String label;
        public String andkey;
        public String ioskey;

    }
}
