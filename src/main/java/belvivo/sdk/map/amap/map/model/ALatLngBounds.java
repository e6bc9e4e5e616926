/*
 * Wraps engine LatLngBounds; its Builder converts each point with AConvertUtils into an engine
 * builder, and build wraps the result, which ACameraUpdateFactory later unwraps by casting
 * getReal.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLngBounds;

/**
 * 高德经纬度范围适配
 */
public class ALatLngBounds implements CaocaoLatLngBounds<ALatLngBounds, LatLngBounds> {

    private LatLngBounds mLatLngBounds;

    @Override
    public LatLngBounds getReal() {
        return mLatLngBounds;
    }

    @Override
    public ALatLngBounds setReal(LatLngBounds real) {
        mLatLngBounds = real;
        return this;
    }

    /**
     * 高德范围构建器适配
     */
    public static class Builder implements CaocaoLatLngBounds.Builder {

        /**
         * One engine builder per Builder instance, so points add up across calls.
         */
        private final LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();

        @Override
        public Builder include(CaocaoLatLng latLng) {
            // Each point widens the box; including 30, 120 then 31, 121 gives a southwest corner
            // of 30, 120 and a northeast corner of 31, 121.
            mBuilder.include(AConvertUtils.toLatLng(latLng));
            return this;
        }

        @Override
        public ALatLngBounds build() {
            // Each build wraps bounds from all points included so far, and the builder can keep
            // growing afterwards.
            return new ALatLngBounds().setReal(mBuilder.build());
        }
    }
}
