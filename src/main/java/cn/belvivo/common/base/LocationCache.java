package cn.belvivo.common.base;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

/**
 * The official-car home's places: the last located place, the start the user last set, and
 * whether the user moved the map away from where they are.
 */
public final class LocationCache {

    private static AddressInfo lastAddress;
    private static boolean userMovedMap;

    private LocationCache() {
    }

    /** The last located place, or null while none is known. */
    public static LocationInfo getLocation() {
        return AppConfig.getLocation();
    }

    /** The start the user last set on the home, or null. */
    public static AddressInfo getLastAddress() {
        return lastAddress;
    }

    public static void saveLastAddress(AddressInfo address) {
        lastAddress = address;
    }

    public static boolean isUserMovedMap() {
        return userMovedMap;
    }

    public static void setUserMovedMap(boolean moved) {
        userMovedMap = moved;
    }
}
