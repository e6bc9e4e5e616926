/*
 * Builds one RpPoint for the point list from an RpInfo.Point whose position comes from its
 * comma-separated coordinate string, with longitude first and latitude second. Each parse helper
 * falls back to 0 on an empty string or a bad part, and convert measures the straight-line
 * distance from the start position to the parsed position. Here adsorb is always off and
 * auto-adsorb always on. Recommend type is 1, and only the fence adsorb flag follows the point's
 * adsorbent value.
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

public class CoordinatePointConverter implements PointListBuilder.PointConverter<RpInfo.Point> {

    /**
     * Parsing each axis on its own means a half-broken coordinate still produces a point, with 0
     * on the failed axis. The distance is measured to whatever position results and truncated to
     * an int by the cast.
     */
    @Override
    public APoint convert(RpInfo rpInfo, RpInfo.Point point, CaocaoLatLng startLatLng) {
        //纬度
        double lat = parseLatitude(point);
        //经度
        double lon = parseLongitude(point);
        //与该点的直线距离
        int lineDistance = (int) MapGeoUtils.lineDistance(startLatLng, new CaocaoLatLng(lat, lon));
        // Fence adsorb is true only when getAdsorbent() equals 1, while adsorb and auto-adsorb are
        // fixed here and ignore that value. The dp sizes are converted to pixels through
        // DensityUtils, and the cover URL is null when there is no cover image.
        return new RpPoint()
                .setLatitude(lat)
                .setLongitude(lon)
                .setLabel(point.getName())
                .setAdsorb(false)
                .setAdsorbDistance(DensityUtils.dpToPx(15.0F))
                .setAutoAdsorb(true)
                .setLarge(false)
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
     * Reads the second comma-separated part, so "120.1,30.2" gives 30.2. A null or empty
     * coordinate skips parsing, and a missing second part throws ArrayIndexOutOfBoundsException,
     * which is caught; both return 0.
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
     * Reads the first comma-separated part, so "120.1,30.2" gives 120.1. A comma-free string is
     * parsed whole, and an unparseable one makes the catch keep the default 0.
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
