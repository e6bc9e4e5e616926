/*
 * Pairs a queue cut-line rank, which is 0 until set, with a TipTemplate reference that stays null
 * until set and is stored without copying.
 */
package cn.belvivo.customer.model;

public class OrderQueueCutLineInfo {
    private int cutLineRank;

    private TipTemplate tipTemplate;

    public int getCutLineRank() {
        return cutLineRank;
    }

    public TipTemplate getTipTemplate() {
        return tipTemplate;
    }

    public void setCutLineRank(int cutLineRank) {
        this.cutLineRank = cutLineRank;
    }

    public void setTipTemplate(TipTemplate tipTemplate) {
        this.tipTemplate = tipTemplate;
    }

}
