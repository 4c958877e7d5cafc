/*
 * Holds one banner entry as public fields: the image strings, a key, and a ClickBean whose
 * ParamBean carries the click's unit key, options, action, url and a ParameterBean list. The
 * toString methods nest, so printing a banner also prints its ClickBean and ParamBean.
 */
package cn.net.solvafen.study.model;

import java.util.List;

public class ADBannerBean {
    public String img;
    public String sg_key;
    public ClickBean click;
    public String home_img;
    @Override
    public String toString() {
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    public static class ClickBean {

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public String cmdType;
        public ParamBean param;


        public static class ParamBean {
            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }

            public String unitKey;
            public Object options;
            public String action;
            public String url;
            public List<ParameterBean> parameter;
        }

    }


    public static class ParameterBean {
        public String param;
        public String option;
    }
}
