package cn.belvivo.aide.utils;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.aide.entity.AddressItemEntity;

/**
 * The receivers an errand can go to: those with an address and a point.
 */
public final class AddressListUtil {

    private AddressListUtil() {
    }

    public static ArrayList<AddressItemEntity> filterValid(List<AddressItemEntity> list) {
        ArrayList<AddressItemEntity> valid = new ArrayList<>();
        if (list != null) {
            for (AddressItemEntity item : list) {
                if (item != null && !android.text.TextUtils.isEmpty(item.address) && (item.lat != 0 || item.lng != 0)) {
                    valid.add(item);
                }
            }
        }
        return valid;
    }
}
