/*
 * Callback that receives the address list once it has loaded.
 */
package cn.belvivo.customer.product.confirm.view.listener;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

public interface AddressListListener {
    void onAddressListLoaded(List<AddressInfo> addresses);
}
