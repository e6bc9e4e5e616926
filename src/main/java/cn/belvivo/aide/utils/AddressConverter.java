/*
 * Passes a receiver list to AddressListUtil.filterValid and returns its new list of entries that
 * have an address and a nonzero point; null input gives an empty list.
 */
package cn.belvivo.aide.utils;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.aide.entity.AddressItemEntity;

/**
 * The modify page's name for AddressListUtil.filterValid.
 */
public final class AddressConverter {

    private AddressConverter() {
    }

    public static ArrayList<AddressItemEntity> convert(List<AddressItemEntity> list) {
        return AddressListUtil.filterValid(list);
    }
}
