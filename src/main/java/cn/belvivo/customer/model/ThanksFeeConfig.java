package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Thanks-fee options the passenger may add when calling a car; amounts are in fen. An empty or
 * null list means no thanks fee is offered.
 */
public class ThanksFeeConfig implements Serializable {
    private List<Long> thankFeeAmounts;

    public List<Long> getThankFeeAmounts() {
        return thankFeeAmounts;
    }

    public void setThankFeeAmounts(List<Long> thankFeeAmounts) {
        this.thankFeeAmounts = thankFeeAmounts;
    }
}
