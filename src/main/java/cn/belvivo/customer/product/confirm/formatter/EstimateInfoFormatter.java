/*
 * Declares one operation that turns a list of price estimates into a single string.
 */
package cn.belvivo.customer.product.confirm.formatter;

import cn.belvivo.customer.model.confirm.EstimatePriceInfo;

import java.util.List;

public interface EstimateInfoFormatter {

    String format(List<EstimatePriceInfo> oriEstimatePriceInfos);
}
