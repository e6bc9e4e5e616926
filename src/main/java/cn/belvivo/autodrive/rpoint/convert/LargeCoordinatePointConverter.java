/*
 * Converts one RpInfo.Point into a large RpPoint, reading its position from the coordinate string
 * split on commas as longitude then latitude. An empty string, a missing second part or a
 * non-numeric value each give 0 instead of throwing. convert measures the straight-line distance
 * from the given center and fills label styling from dp values. It differs from the normal
 * coordinate converter only in a 25 dp adsorb distance and the large flag.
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

public class LargeCoordinatePointConverter implements PointListConverter.ItemConverter<RpInfo.Point> {

    private double parseLatitude(RpInfo.Point point) {
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            // For "116.39,39.90", paras[1] is "39.90". Without a comma, the index error is caught
            // and 0 is returned.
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
            // Index 0 holds longitude, so "116.39,39.90" yields 116.39. Parse failures are logged
            // and give 0.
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
        // The cast to int truncates, so 123.8 becomes 123. An unparsed point is still built at
        // 0,0.
        int dis = (int) MapCameraUtils.lineDistance(center, new CaocaoLatLng(latitude, longitude));
        // The larger 25 dp adsorb distance goes with setLarge(true); fence adsorption is set only
        // when getAdsorbent() returns 1.
        return new RpPoint().setLatitude(latitude)
                .setLongitude(longitude)
                .setLabel(input.getName())
                .setAdsorb(false)
                .setAdsorbDistance(DensityUtils.dpToPx(25f))
                .setAutoAdsorb(true)
                .setLarge(true)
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
