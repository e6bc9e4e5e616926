/*
 * Draws and removes one straight, textured line between two points on the map given to the
 * constructor. openWalkRouteLine removes any earlier line before adding the new one, so at most
 * one line is held at a time. closeWalkRouteLine and destroy remove it and clear the reference,
 * and setVisible changes it only while it exists. init does nothing.
 */
package cn.belvivo.autodrive.module.order.lineutil;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.autodrive.R;
import cn.belvivo.common.utils.DensityUtil;

public class StraightLineWalkRouteBehavior {

    private Context mContext;
    protected CaocaoMap mAMap;
    private CaocaoPolyline polyline;

    public StraightLineWalkRouteBehavior(Context context, CaocaoMap aMap) {
        this.mContext = context;
        this.mAMap = aMap;
    }

    public void init(CaocaoMap mapFragment) {
    }

    public void destroy() {
        closeWalkRouteLine();
    }

    public void openWalkRouteLine(CaocaoLatLng from, CaocaoLatLng to) {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        addLineMap(from, to);
    }

    public void closeWalkRouteLine() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * If either point is null nothing is drawn and polyline stays null, so later setVisible and
     * close calls do nothing; z-index 1000 puts the line above MapLineUtil's route line at 3.
     */
    private void addLineMap(CaocaoLatLng start, CaocaoLatLng end) {
        if (start != null && end != null) {
            CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
            polylineOptions.width(DensityUtil.dpToPx(10f));
            polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.ad_map_line_walk));
            polylineOptions.setUseTexture(true);
            polylineOptions.add(start, end);
            polyline = mAMap.addPolyline(polylineOptions);
            polyline.setZIndex(1000f);
        }
    }

    public void setVisible(boolean isVisible) {
        if (polyline != null) {
            polyline.setVisible(isVisible);
        }
    }
}
