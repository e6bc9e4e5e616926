/*
 * Turns an RpEndInfo.Point into an RpPoint for drawing. It parses the "longitude,latitude"
 * coordinate string and computes the straight-line distance to target, truncated by the int cast.
 * It then fills fixed display sizes converted from dp to px. Unlike PointConverter, it marks the
 * point as fence-adsorbent when getAdsorbent() is 1 and copies the commonly-used type.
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

public class ExtendedPointConverter implements EndPointConverter.PointConverter<RpEndInfo.Point> {

    /**
     * Takes the second comma-separated field; an empty coordinate, a missing field or an
     * unparsable number gives 0. For example, "120.5" alone throws on index 1 and yields 0.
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
     * Takes the first field, so "120.5,30.2" yields 120.5.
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
        // A bad coordinate leaves 0 here, and the distance is then measured to that 0 value.
        final double latitude = parseLatitude(point);
        final double longitude = parseLongitude(point);
        int distance = (int) MapGeoUtils.lineDistance(target, new CaocaoLatLng(latitude, longitude));
        RpPoint endPoint = new RpPoint();
        // The initial adsorb flag equals the point's adsorption flag, and auto-adsorb is always
        // on.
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
                .setFenceAdsorbent(point.getAdsorbent() == 1)
                .setSource(point.getSource())
                .setCommonlyUsedType(point.getCommonlyUsedType())
                .setPoiCode(point.getPoiCode())
                .setShowText(point.getShowText());
    }
}
