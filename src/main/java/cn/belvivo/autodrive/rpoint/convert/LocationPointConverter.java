/*
 * Converts one RpInfo.Point into a normal-size RpPoint, taking its position from the location
 * string rather than the coordinate string. The string is split on commas as longitude then
 * latitude, and an empty string, missing part or non-numeric text each yield 0. convert measures
 * the straight-line distance from the given center and applies dp-based label styling. It uses
 * recommend type 2, and fence adsorption is always false whatever the input says.
 */
package cn.belvivo.autodrive.rpoint.convert;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import belvivo.sdk.rp.util.DensityUtils;
import cn.belvivo.autodrive.mapsupport.MapCameraUtils;
import cn.belvivo.autodrive.rp.data.RpInfo;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.PointListConverter;
import cn.belvivo.autodrive.rp.draw.adapter.base.RpPoint;

public class LocationPointConverter implements PointListConverter.ItemConverter<RpInfo.Point> {

    private double parseLatitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getLocation())) {
            // For "116.39,39.90", paras[1] is "39.90". A string with no comma raises an index
            // error that is caught, giving 0.
            String[] paras = point.getLocation().split(",");
            try {
                return Double.parseDouble(paras[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private double parseLongitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getLocation())) {
            // Index 0 holds longitude, so "116.39,39.90" yields 116.39. Bad input is logged and
            // gives 0.
            String[] paras = point.getLocation().split(",");
            try {
                return Double.parseDouble(paras[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public APoint convert(RpInfo.Point input, CaocaoLatLng center) {
        double latitude = parseLatitude(input);
        double longitude = parseLongitude(input);
        // The cast to int truncates, so 123.8 becomes 123. A failed parse still yields a point at
        // 0,0 measured from center.
        int dis = (int) MapCameraUtils.lineDistance(center, new CaocaoLatLng(latitude, longitude));
        // Unlike the coordinate converters, getAdsorbent() is ignored here and setFenceAdsorbent
        // is fixed to false.
        return new RpPoint().setLatitude(latitude)
                .setLongitude(longitude)
                .setLabel(input.getName())
                .setAdsorb(false)
                .setAdsorbDistance(DensityUtils.dpToPx(15f))
                .setAutoAdsorb(true)
                .setLarge(false)
                .setPoiId(input.getPoiCode())
                .setRuleId(input.getRuleId())
                .setRecommendType(2)
                .setTextSize(DensityUtils.dpToPx(12f))
                .setMaxWidth(DensityUtils.dpToPx(148f))
                .setMaxLines(2)
                .setDistance(dis)
                .setAdsorptionPoint(input.isAdsorptionPoint())
                .setFenceAdsorbent(false);
    }
}
