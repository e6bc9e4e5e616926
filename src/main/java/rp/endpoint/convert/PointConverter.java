/*
 * Converts an RpEndInfo.Point into a drawable RpPoint. It parses "longitude,latitude" from the
 * coordinate string, with 0 for an empty or unparsable part, and stores the straight-line distance
 * to target truncated to int. It also sets fixed label sizes converted from dp. Fence adsorption
 * is always false, and no commonly-used type is copied.
 */
package rp.endpoint.convert;

import android.text.TextUtils;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.EndPointConverter;
import belvivo.sdk.endrp.draw.adapter.base.RpPoint;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import belvivo.sdk.rp.util.DensityUtils;
import belvivo.sdk.rp.util.MapGeoUtils;

public class PointConverter implements EndPointConverter.PointConverter<RpEndInfo.Point> {

    /**
     * Reads the field after the first comma; a missing field or a parse error is caught and gives
     * 0.
     */
    private double parseLatitude(RpEndInfo.Point point) {
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            String[] coordinate = point.getCoordinate().split(",");
            try {
                return Double.parseDouble(coordinate[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Reads the field before the first comma, so "120.5,30.2" gives 120.5.
     */
    private double parseLongitude(RpEndInfo.Point point) {
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            String[] coordinate = point.getCoordinate().split(",");
            try {
                return Double.parseDouble(coordinate[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public AEndPoint convert(RpEndInfo info, RpEndInfo.Point point, CaocaoLatLng target) {
        double latitude = parseLatitude(point);
        double longitude = parseLongitude(point);
        // The cast truncates toward zero, so a distance of 12.9 is stored as 12.
        int distance = (int) MapGeoUtils.lineDistance(target, new CaocaoLatLng(latitude, longitude));
        RpPoint endPoint = new RpPoint();
        // A 15 dp adsorb distance, 12 dp text, a 148 dp maximum width and at most two lines are
        // the same for every point.
        return endPoint.setLatitude(latitude)
                .setLongitude(longitude)
                .setLabel(point.getName())
                .setAdsorb(point.isAdsorptionPoint())
                .setAdsorbDistance(DensityUtils.dpToPx(15.0F))
                .setAutoAdsorb(true)
                .setLarge(false)
                .setRuleId(point.getRuleId())
                .setTextSize(DensityUtils.dpToPx(12.0F))
                .setMaxWidth(DensityUtils.dpToPx(148.0F))
                .setMaxLines(2)
                .setDistance(distance)
                .setAdsorptionPoint(point.isAdsorptionPoint())
                .setFenceAdsorbent(false)
                .setSource(point.getSource())
                .setPoiCode(point.getPoiCode())
                .setShowText(point.getShowText());
    }
}
