/*
 * Builds one RpPoint from an RpInfo.Point whose position comes from its location string, with
 * longitude as the first comma part and latitude as the second. The parse helpers default to 0 on
 * an empty string or a bad part, and convert measures the straight-line distance from the start
 * position to that position. The AOI type comes from the RpInfo's recommend-aboard data. Adsorb
 * follows the point's adsorption flag, auto-adsorb is on, fence adsorb is off, and recommend type
 * is 2.
 */
package belvivo.sdk.rp.point.convert;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointListBuilder;
import belvivo.sdk.rp.draw.adapter.base.RpPoint;
import belvivo.sdk.rp.util.DensityUtils;
import belvivo.sdk.rp.util.MapGeoUtils;

public class LocationPointConverter implements PointListBuilder.PointConverter<RpInfo.Point> {

    /**
     * Latitude and longitude fail independently, so a broken half of the location becomes 0 on
     * that axis alone. The distance is measured to the resulting position and truncated by the int
     * cast.
     */
    @Override
    public APoint convert(RpInfo rpInfo, RpInfo.Point point, CaocaoLatLng startLatLng) {
        //纬度
        double lat = parseLatitude(point);
        //经度
        double lon = parseLongitude(point);
        //与该点的直线距离
        int lineDistance = (int) MapGeoUtils.lineDistance(startLatLng, new CaocaoLatLng(lat, lon));

        // The AOI type falls back to 0 when getLbsRecommendAboard() is null. Adsorb and adsorption
        // point both mirror isAdsorptionPoint(), while fence adsorb is fixed false whatever
        // getAdsorbent() returns. Sizes in dp are converted through DensityUtils, and the cover
        // URL is null when no cover image is set.
        return new RpPoint()
                .setLatitude(lat)
                .setLongitude(lon)
                .setLabel(point.getName())
                .setAdsorb(point.isAdsorptionPoint())
                .setAdsorbDistance(DensityUtils.dpToPx(15.0F))
                .setAutoAdsorb(true)
                .setLarge(false)
                .setPoiId(point.getuId())
                .setRuleId(point.getRuleId())
                .setAoiType(rpInfo.getLbsRecommendAboard() != null ? rpInfo.getLbsRecommendAboard().getAoiType() : 0)
                .setRecommendType(2)
                .setTextSize(DensityUtils.dpToPx(12.0F))
                .setMaxWidth(DensityUtils.dpToPx(148.0F))
                .setMaxLines(2)
                .setDistance(lineDistance)
                .setAdsorptionPoint(point.isAdsorptionPoint())
                .setFenceAdsorbent(false)
                .setSource(point.getSource())
                .setMallSort(point.getSortIndex())
                .setPointType(point.getPointType())
                .setCommonlyUsedType(point.getCommonlyUsedType())
                .setAdsorbCardContent(point.getAdsorbCardContent())
                .setAdsorbCardColor(point.getAdsorbCardColor())
                .setSpotIcon(point.getSpotIcon())
                .setImages(point.getImages())
                .setFirstRouteImage(point.getFirstRouteImage())
                .setRouteFlag(point.getRouteFlag())
                .setSpotType(point.getSpotType())
                .setShowText(point.getShowText())
                .setCoverImageUrl(point.getCoverImage() != null ? point.getCoverImage().getUrl() : null)
                .setPoiCode(point.getPoiCode())
                .setPoiSimilarity(point.getPoiSimilarity());
    }

    /**
     * Second comma part of the location, so "120.1,30.2" gives 30.2. A null or empty location, or
     * one with no second part, returns 0; the missing part is handled through the caught
     * ArrayIndexOutOfBoundsException.
     */
    private double parseLatitude(RpInfo.Point point) {
        //纬度
        double lat = 0d;
        if (!TextUtils.isEmpty(point.getLocation())) {
            String[] split = point.getLocation().split(",");
            try {
                lat = Double.parseDouble(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lat;
    }

    /**
     * First comma part of the location, so "120.1,30.2" gives 120.1. A comma-free location is
     * parsed whole as longitude, and a parse failure leaves the default 0.
     */
    private double parseLongitude(RpInfo.Point point) {
        //经度
        double lon = 0d;
        if (!TextUtils.isEmpty(point.getLocation())) {
            String[] split = point.getLocation().split(",");
            try {
                lon = Double.parseDouble(split[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lon;
    }

}
