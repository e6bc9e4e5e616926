package cn.belvivo.common.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

/**
 * 供 Activity 或 Fragment
 * 获取已经设置的 {@link CaocaoMapFragment}
 */
public interface MapFragmentHolder {

    /**
     * Lets a page report which map page flag it set, alongside the fragment.
     */
    int getPageFlag();

    CaocaoMapFragment getMapFragment();
}
