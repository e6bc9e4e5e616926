/*
 * Converts one RpInfo.Point into a normal-size RpPoint, reading its position from the location
 * string split on commas as longitude then latitude. Empty, short or non-numeric input gives 0. It
 * is the only converter here that copies the nearby station and takes the adsorb flag from
 * isAdsorptionPoint. It also turns auto adsorb off. convert measures the straight-line distance
 * from the given center and uses recommend type 3, with fence adsorption always false.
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

public class NearbyPointConverter implements PointListConverter.ItemConverter<RpInfo.Point> {

    private double parseLatitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getLocation())) {
            // For "116.39,39.90", paras[1] is "39.90". Without a comma, the caught index error
            // leaves the result at 0.
            String[] paras = point.getLocation().split(",");
            try {
                return Double.parseDouble(paras[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Unlike parseLatitude, this method is public. Index 0 holds longitude, and bad input is
     * logged and gives 0.
     */
    public double parseLongitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getLocation())) {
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
        // The cast to int truncates, so 123.8 becomes 123. An unparsed location still produces a
        // point at 0,0.
        int dis = (int) MapCameraUtils.lineDistance(center, new CaocaoLatLng(latitude, longitude));
        // isAdsorptionPoint feeds both setAdsorb and setAdsorptionPoint. With auto adsorb false,
        // both flags are set from the same input value.
        return new RpPoint().setLatitude(latitude)
                .setLongitude(longitude)
                .setLabel(input.getName())
                .setAdsorb(input.isAdsorptionPoint())
                .setAdsorbDistance(DensityUtils.dpToPx(15f))
                .setNearbyStation(input.getRpNearbyStation())
                .setAutoAdsorb(false)
                .setLarge(false)
                .setPoiId(input.getPoiCode())
                .setRuleId(input.getRuleId())
                .setRecommendType(3)
                .setTextSize(DensityUtils.dpToPx(12f))
                .setMaxWidth(DensityUtils.dpToPx(148f))
                .setMaxLines(2)
                .setDistance(dis)
                .setAdsorptionPoint(input.isAdsorptionPoint())
                .setFenceAdsorbent(false);
    }
}
