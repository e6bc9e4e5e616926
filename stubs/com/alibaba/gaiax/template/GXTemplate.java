// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): the raw files of one template.
package com.alibaba.gaiax.template;

public class GXTemplate {
    private final String id;
    private final String biz;
    private final int version;
    private final String layer;
    private final String css;
    private final String dataBind;
    private final String js;

    public GXTemplate(String id, String biz, int version, String layer, String css, String dataBind, String js) {
        this.id = id;
        this.biz = biz;
        this.version = version;
        this.layer = layer;
        this.css = css;
        this.dataBind = dataBind;
        this.js = js;
    }

    public String getId() {
        return id;
    }

    public String getBiz() {
        return biz;
    }

    public int getVersion() {
        return version;
    }

    public String getLayer() {
        return layer;
    }

    public String getCss() {
        return css;
    }

    public String getDataBind() {
        return dataBind;
    }

    public String getJs() {
        return js;
    }
}
