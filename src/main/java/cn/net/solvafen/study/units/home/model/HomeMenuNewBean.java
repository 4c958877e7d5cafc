/*
 * Plain data holder for one home menu entry: display fields, the subjects it applies to, and a
 * nested click command whose parameters carry a unit key. Fields are public and the getters return
 * them unchanged, so reading either gives the same value.
 */
package cn.net.solvafen.study.units.home.model;

import java.util.List;

/**
 * 首页菜单项 (p.menu 的一项), 与 HomeMenuBean.MenusBean 同形
 */
public class HomeMenuNewBean {
    public String name;
    public String icon;
    public String status;
    /**
     * 适用的科目, "all" 为全部科目
     */
    public List<String> subject_key;
    public ClickBean click;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getSubject_key() {
        return subject_key;
    }

    public ClickBean getClick() {
        return click;
    }

    public static class ClickBean {
        public String cmdType;
        public ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public ParamBean getParam() {
            return param;
        }

        public static class ParamBean {
            public String action;
            public String unitKey;
            /**
             * Declared as Object, so this class fixes no shape for the options and readers must
             * check the runtime type.
             */
            public Object options;

            public String getUnitKey() {
                return unitKey;
            }
        }
    }
}
