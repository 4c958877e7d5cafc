/*
 * Holds an exercise item's id, title, alwaysnote flag and parse block. The parse block carries
 * shopping texts, a qualification list and a click command whose param names an action and a unit
 * key, and holds options of any JSON shape.
 */
package cn.net.solvafen.study.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {
    public int id;
    public String title;
    public ParseBean parse;
    public boolean alwaysnote;

    public static class ParseBean {

        public CmdClickBean cmd_click;
        public String shopping_text;
        public String shopping_btn;
        public List<String> qualification;

        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean {

                public String action;
                public String unitKey;
                public Object options;
            }
        }
    }

}
