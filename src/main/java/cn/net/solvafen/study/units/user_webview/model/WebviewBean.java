/*
 * Holds a web unit's construction parameters in a single wv field, which fastjson can fill from
 * JSON and which toString turns back into JSON.
 */
package cn.net.solvafen.study.units.user_webview.model;

import cn.net.solvafen.study.model.IntroBean;

import com.alibaba.fastjson.JSON;

/**
 * 网页单元的构造参数: {"wv":{"url","model":"url"|"html","html"}}
 */
public class WebviewBean {
    private IntroBean.WvBean wv;

    public IntroBean.WvBean getWv() {
        return wv;
    }

    public void setWv(IntroBean.WvBean wv) {
        this.wv = wv;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
