/*
 * Relays one nearby-address request's outcome to an AddressSearchCallback: success passes the
 * centre given at construction along with the found list, and failure passes only the message,
 * dropping the code.
 */
package cn.belvivo.cccx_rent.pages.select_address.address;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.List;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Hands the places found near the map's centre, with the centre's own address, to the picker.
 */
public class AddressResultCallback extends BizSubscriber<List<AddressInfo>> {
    private final AddressSearchCallback callback;
    /**
     * Kept from when the request starts, so that the shown list can lead with the centre's own
     * address.
     */
    private final CaocaoAddressInfo center;

    public AddressResultCallback(AddressSearchCallback callback, CaocaoAddressInfo center) {
        this.callback = callback;
        this.center = center;
    }

    @Override
    protected void onCCSuccess(List<AddressInfo> result) {
        callback.showAddresses(center, result);
    }

    @Override
    protected void onFailed(int code, String message) {
        callback.showLoadError(message);
    }
}
