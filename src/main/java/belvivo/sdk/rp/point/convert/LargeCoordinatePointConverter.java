/*
 * Builds one RpPoint marked large from an RpInfo.Point, taking its position from the
 * comma-separated coordinate string with longitude first and latitude second. Each parse helper
 * falls back to 0 when the string is empty or a part is unreadable, and convert then measures the
 * straight-line distance from the start position to that position. Adsorb is off and auto-adsorb
 * on, and recommend type is 1. The adsorb radius is widened to 25 dp.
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

public class LargeCoordinatePointConverter implements PointListBuilder.PointConverter<RpInfo.Point> {

    /**
     * Each axis is parsed separately, so a bad latitude alone still yields a point at (0, lon).
     * The distance to that position is truncated to an int by the cast.
     */
    @Override
    public APoint convert(RpInfo rpInfo, RpInfo.Point point, CaocaoLatLng startLatLng) {
        double lat = parseLatitude(point);
        double lon = parseLongitude(point);
        //与该点的直线距离
        int lineDistance = (int) MapGeoUtils.lineDistance(startLatLng, new CaocaoLatLng(lat, lon));
        // setLarge(true) comes together with a 25 dp adsorb distance in place of 15 dp, while text
        // size and label width stay at 12 dp and 148 dp, all converted to pixels through
        // DensityUtils. Fence adsorb is true only when getAdsorbent() equals 1, and the cover URL
        // is null without a cover image.
        return new RpPoint()
                .setLatitude(lat)
                .setLongitude(lon)
                .setLabel(point.getName())
                .setAdsorb(false)
                .setAdsorbDistance(DensityUtils.dpToPx(25.0F))
                .setAutoAdsorb(true)
                .setLarge(true)
                .setPoiId(point.getuId())
                .setRuleId(point.getRuleId())
                .setRecommendType(1)
                .setTextSize(DensityUtils.dpToPx(12.0F))
                .setMaxWidth(DensityUtils.dpToPx(148.0F))
                .setMaxLines(2)
                .setDistance(lineDistance)
                .setAdsorptionPoint(point.isAdsorptionPoint())
                .setFenceAdsorbent(point.getAdsorbent() == 1)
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
     * Second comma-separated part, so "120.1,30.2" gives 30.2. A null, empty, comma-free or
     * unparseable coordinate returns 0, the last two through the caught exception.
     */
    private double parseLatitude(RpInfo.Point point) {
        //纬度
        double lat = 0d;
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            String[] split = point.getCoordinate().split(",");
            try {
                lat = Double.parseDouble(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lat;
    }

    /**
     * First comma-separated part, so "120.1,30.2" gives 120.1. Without a comma the whole string is
     * parsed, and a parse failure is caught and leaves 0.
     */
    private double parseLongitude(RpInfo.Point point) {
        //经度
        double lon = 0d;
        if (!TextUtils.isEmpty(point.getCoordinate())) {
            String[] split = point.getCoordinate().split(",");
            try {
                lon = Double.parseDouble(split[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lon;
    }

}
