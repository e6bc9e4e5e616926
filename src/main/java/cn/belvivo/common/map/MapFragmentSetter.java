package cn.belvivo.common.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

/**
 * 供 Activity 或 Fragment
 * 设置 {@link CaocaoMapFragment} bean
 */
public interface MapFragmentSetter {

    /**
     * The counterpart to MapFragmentHolder: it stores the fragment and flag that the holder later
     * returns.
     */
    void setMapFragment(CaocaoMapFragment fragment);

    void setPageFlag(int pageFlag);
}
