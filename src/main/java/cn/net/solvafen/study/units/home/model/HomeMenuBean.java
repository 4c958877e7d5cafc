/*
 * Serializable tree for a named home menu: a list of menu items, each with display strings,
 * subject keys and a click command whose parameter carries an action, a unit key and untyped
 * options.
 */
package cn.net.solvafen.study.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {
    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {
        public String name;
        public String icon;
        public String status;
        public List<String> subject_key;
        public ClickBean click;

        public static class ClickBean implements Serializable {
            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {
                public String action;
                public String unitKey;
                public Object options;
            }
        }
    }
}
