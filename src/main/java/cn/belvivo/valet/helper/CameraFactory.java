/*
 * Provides static helpers that wrap the map singleton. buildBounds includes each address's
 * latitude and longitude in a bounds builder and returns the smallest box around them.
 * createCameraUpdateFactory hands back the singleton's camera-update factory unchanged.
 */
package cn.belvivo.valet.helper;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

public class CameraFactory {
    /**
     * Returns null for a null list; an empty list still reaches build(), and what that yields is
     * up to the map library. A null element makes poi.getLat() throw.
     */
    public static CaocaoLatLngBounds buildBounds(List<AddressInfo> addressInfoList){
        if(addressInfoList == null){
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int index = 0;index < addressInfoList.size(); index++){
            AddressInfo poi = addressInfoList.get(index);
            CaocaoLatLng coordinate = new CaocaoLatLng(poi.getLat(), poi.getLng());
            builder.include(coordinate);
        }
        return builder.build();
    }

    public static CaocaoCameraUpdateFactory createCameraUpdateFactory(){
        CaocaoCameraUpdateFactory factory = CCMap.getInstance().createCameraUpdateFactoryOption();
        return factory;
    }
}
