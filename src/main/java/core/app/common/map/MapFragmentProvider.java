package core.app.common.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

/**
 * An activity that holds the map the pages over it share.
 */
public interface MapFragmentProvider {

    CaocaoMapFragment getMapFragment();
}
