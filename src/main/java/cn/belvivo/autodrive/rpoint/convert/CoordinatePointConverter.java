/*
 * Converts one RpInfo.Point into a normal-size RpPoint, reading its position from the coordinate
 * string. The string is split on commas as longitude then latitude, and a missing, short or
 * non-numeric value becomes 0. convert also measures the straight-line distance from the given
 * center and sets fixed label styling converted from dp to pixels. It uses recommend type 1 and
 * marks fence adsorption when getAdsorbent() returns 1.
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

public class CoordinatePointConverter implements PointListConverter.ItemConverter<RpInfo.Point> {

    private double parseLatitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            // For "116.39,39.90", paras[1] is "39.90". A string with no comma throws
            // ArrayIndexOutOfBoundsException, which is caught so the method returns 0.
            String[] paras = point.getCoordinate().split(",");
            try {
                return Double.parseDouble(paras[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private double parseLongitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            // Index 0 holds longitude, so "116.39,39.90" yields 116.39. A bad value is logged and
            // 0 is returned.
            String[] paras = point.getCoordinate().split(",");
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
        // The cast to int drops the fraction, so 123.8 becomes 123. A failed parse still builds a
        // point at 0,0 and measures it from center.
        int dis = (int) MapCameraUtils.lineDistance(center, new CaocaoLatLng(latitude, longitude));
        return new RpPoint().setLatitude(latitude)
                .setLongitude(longitude)
                .setLabel(input.getName())
                .setAdsorb(false)
                .setAdsorbDistance(DensityUtils.dpToPx(15f))
                .setAutoAdsorb(true)
                .setLarge(false)
                .setPoiId(input.getPoiCode())
                .setRuleId(input.getRuleId())
                .setRecommendType(1)
                .setTextSize(DensityUtils.dpToPx(12f))
                .setMaxWidth(DensityUtils.dpToPx(148f))
                .setMaxLines(2)
                .setDistance(dis)
                .setAdsorptionPoint(input.isAdsorptionPoint())
                .setFenceAdsorbent(input.getAdsorbent() == 1);
    }

}
