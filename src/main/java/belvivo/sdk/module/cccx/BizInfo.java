/*
 * Holds the list of business entries and the default business number; ServiceManager fills it by
 * parsing cached JSON.
 */
package belvivo.sdk.module.cccx;

import belvivo.sdk.module.dto.Biz;

public class BizInfo {
    private Biz[] bizArray;
    private int defaultBiz;

    public Biz[] getBizArray() {
        return this.bizArray;
    }

    public int getDefaultBiz() {
        return this.defaultBiz;
    }

    public void setBizArray(Biz[] bizArr) {
        this.bizArray = bizArr;
    }

    public void setDefaultBiz(int defaultBiz) {
        this.defaultBiz = defaultBiz;
    }
}
