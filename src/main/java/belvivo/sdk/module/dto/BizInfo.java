/*
 * Holds the cached tab configuration that CacheUtils parses from JSON: the ordered Biz array and
 * the number of the module to select by default.
 */
package belvivo.sdk.module.dto;

public class BizInfo {
    private Biz[] bizArray;
    private int defaultBiz;

    public Biz[] getBizArray() {
        return this.bizArray;
    }

    public int getDefaultBiz() {
        return this.defaultBiz;
    }

    public void setBizArray(Biz[] bizArray) {
        this.bizArray = bizArray;
    }

    public void setDefaultBiz(int defaultBiz) {
        this.defaultBiz = defaultBiz;
    }
}
