/*
 * Gathers four results into one mutable holder: a thanks-fee configuration, confirmation-message
 * info, a list of path results and a common price estimate. Each part has a getter and a setter
 * with no checks, and toString prints all four together.
 */
package cn.belvivo.customer.model.confirm;

import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.customer.model.ThanksFeeConfig;

import java.util.List;

public class MergeInterfaceData {

    private ThanksFeeConfig thanksFeeConfig;
    private ConfirmMessageInfo confirmMessageInfo;
    /**
     * Elements are PathResult objects from the strategy SDK, stored as the list that was passed
     * in.
     */
    private List<PathResult> pathResults;
    private CommonEstimatePriceInfo commonEstimatePriceInfo;

    public CommonEstimatePriceInfo getCommonEstimatePriceInfo() {
        return commonEstimatePriceInfo;
    }

    public ConfirmMessageInfo getConfirmMessageInfo() {
        return confirmMessageInfo;
    }

    public List<PathResult> getPathResults() {
        return pathResults;
    }

    public void setCommonEstimatePriceInfo(CommonEstimatePriceInfo commonEstimatePriceInfo) {
        this.commonEstimatePriceInfo = commonEstimatePriceInfo;
    }

    public void setConfirmMessageInfo(ConfirmMessageInfo confirmMessageInfo) {
        this.confirmMessageInfo = confirmMessageInfo;
    }

    public void setPathResults(List<PathResult> pathResults) {
        this.pathResults = pathResults;
    }

    public ThanksFeeConfig getThanksFeeConfig() {
        return thanksFeeConfig;
    }

    @Override
    public String toString() {
        // Each field is concatenated through its own toString, so an unset field prints as "null"
        // and a list prints its elements.
        return "MergeInterfaceData{" +
                "thanksFeeConfig=" + thanksFeeConfig +
                ", confirmMessageInfo=" + confirmMessageInfo +
                ", pathResults=" + pathResults +
                ", commonEstimatePriceInfo=" + commonEstimatePriceInfo +
                '}';
    }

    public void setThanksFeeConfig(ThanksFeeConfig thanksFeeConfig) {
        this.thanksFeeConfig = thanksFeeConfig;
    }
}
