/*
 * Immutable holder of the opening camera passed when creating a map; the constructor stores
 * whatever it is given, null included.
 */
package belvivo.sdk.map.adapter.map.model;

/**
 * 地图创建参数：the camera the map opens with.
 */
public class CaocaoMapOptions {
    private final CaocaoCameraPosition camera;

    public CaocaoMapOptions(CaocaoCameraPosition camera) {
        this.camera = camera;
    }

    public CaocaoCameraPosition getCamera() {
        return camera;
    }
}
