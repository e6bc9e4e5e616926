package cn.belvivo.cccx_rent.pages.select_address.address;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import java.util.List;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Where the address picker's look-up around the map's centre answers; its requests end with the page.
 */
public interface AddressSearchCallback extends LifeCycleProvider {
    /** The centre's address and the places near it. */
    void showAddresses(CaocaoAddressInfo center, List<AddressInfo> nearby);

    void showLoadError(String message);
}
