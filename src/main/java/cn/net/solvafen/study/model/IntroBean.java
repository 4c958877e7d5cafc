/*
 * Plain bean for one tab. Each field has a matching getter and setter, so a JavaBean-based JSON
 * mapper can fill it from the shape shown above. Nothing here checks or defaults a field.
 */
package cn.net.solvafen.study.model;

/**
 * 介绍页签: {"type":"webview","title":…,"wv":{"html","url","model"}}
 */
public class IntroBean {

    /**
     * type selects how the tab is shown, for example "webview"; its value is not validated here.
     */
    private String type;
    private String title;
    /**
     * Null when the source JSON has no "wv" object.
     */
    private WvBean wv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    /**
     * Nested payload under "wv". Being static, it can be created without an IntroBean instance,
     * which mappers need.
     */
    public static class WvBean {
        /**
         * model 为 "url" 时打开 url, 为 "html" 时显示 html
         */
        private String html;
        private String url;
        private String model;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
