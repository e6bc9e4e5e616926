/*
 * Fluent builder over an engine PolylineOptions object filled in place. Points go through
 * AConvertUtils, textures are unwrapped from ABitmapDescriptor, and each setter returns this;
 * getReal hands out the same object.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德折线参数适配
 */
public class APolylineOptions implements CaocaoPolylineOptions<APolylineOptions, PolylineOptions> {

    private PolylineOptions mPolylineOptions = new PolylineOptions();

    @Override
    public CaocaoPolylineOptions add(CaocaoLatLng... latLngs) {
        // Points are appended in argument order; calling with no arguments adds nothing.
        for (CaocaoLatLng latLng : latLngs) {
            mPolylineOptions.add(AConvertUtils.toLatLng(latLng));
        }
        return this;
    }

    @Override
    public CaocaoPolylineOptions addAll(List<CaocaoLatLng> latLngs) {
        // Appends the converted list after any points already added.
        mPolylineOptions.addAll(AConvertUtils.toLatLngList(latLngs));
        return this;
    }

    @Override
    public CaocaoPolylineOptions width(float width) {
        mPolylineOptions.width(width);
        return this;
    }

    @Override
    public CaocaoPolylineOptions zIndex(float zIndex) {
        mPolylineOptions.zIndex(zIndex);
        return this;
    }

    @Override
    public CaocaoPolylineOptions visible(boolean visible) {
        mPolylineOptions.visible(visible);
        return this;
    }

    @Override
    public CaocaoPolylineOptions color(int color) {
        mPolylineOptions.color(color);
        return this;
    }

    @Override
    public CaocaoPolylineOptions useGradient(boolean useGradient) {
        // Whether colour blends along the line instead of using one colour.
        mPolylineOptions.useGradient(useGradient);
        return this;
    }

    @Override
    public CaocaoPolylineOptions setCustomTexture(CaocaoBitmapDescriptor descriptor) {
        // Null is passed on as no texture; a non-null descriptor must wrap an engine
        // BitmapDescriptor.
        mPolylineOptions.setCustomTexture(descriptor == null ? null : (BitmapDescriptor) descriptor.getReal());
        return this;
    }

    @Override
    public CaocaoPolylineOptions setCustomTextureList(List<CaocaoBitmapDescriptor> descriptors) {
        // A null list gives an empty texture list, while a null element throws
        // NullPointerException; textures keep their order so the indexes given to
        // setCustomTextureIndex pick from them.
        List<BitmapDescriptor> list = new ArrayList<>();
        if (descriptors != null) {
            for (CaocaoBitmapDescriptor descriptor : descriptors) {
                list.add((BitmapDescriptor) descriptor.getReal());
            }
        }
        mPolylineOptions.setCustomTextureList(list);
        return this;
    }

    @Override
    public CaocaoPolylineOptions setUseTexture(boolean useTexture) {
        mPolylineOptions.setUseTexture(useTexture);
        return this;
    }

    @Override
    public CaocaoPolylineOptions setCustomTextureIndex(List<Integer> indexes) {
        // Each entry picks a texture from the custom texture list by position, so index 1 means
        // the second texture.
        mPolylineOptions.setCustomTextureIndex(indexes);
        return this;
    }

    @Override
    public CaocaoPolylineOptions lineJoinType(LineJoinType type) {
        // Maps by constant name, so a constant exists on the engine side only if the SDK's
        // LineJoinType has the same name; otherwise valueOf throws IllegalArgumentException. Null
        // is passed through.
        mPolylineOptions.lineJoinType(type == null ? null : PolylineOptions.LineJoinType.valueOf(type.name()));
        return this;
    }

    @Override
    public PolylineOptions getReal() {
        return mPolylineOptions;
    }

    @Override
    public APolylineOptions setReal(PolylineOptions real) {
        mPolylineOptions = real;
        return this;
    }
}
