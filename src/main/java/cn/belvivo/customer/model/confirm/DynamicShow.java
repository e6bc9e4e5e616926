/*
 * Serializable holder for two int counters, externalCollectionIndex and showCount, referenced by
 * CommonEstimatePriceInfo as dynamicShowCountDTO; both read 0 when never set.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;

public class DynamicShow implements Serializable {
    private int externalCollectionIndex;
    private int showCount;

    public int getExternalCollectionIndex() {
        return externalCollectionIndex;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setExternalCollectionIndex(int externalCollectionIndex) {
        this.externalCollectionIndex = externalCollectionIndex;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
