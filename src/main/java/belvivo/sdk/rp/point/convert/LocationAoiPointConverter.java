/*
 * Builds one RpPoint from an RpInfo.Point using its location string rather than its coordinate
 * string, with longitude as the first comma part and latitude as the second. The parse helpers
 * return 0 for an empty string or an unreadable part, and convert measures the straight-line
 * distance from the start position to the parsed position. The AOI type is copied from the
 * RpInfo's recommend-aboard data. Adsorb follows the point's adsorption flag, auto-adsorb and
 * fence adsorb are off, and recommend type is 3.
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

public class LocationAoiPointConverter implements PointListBuilder.PointConverter<RpInfo.Point> {

    /**
     * A failure on one axis leaves 0 there while the other axis keeps its parsed value. The
     * distance is measured to that position and truncated to an int.
     */
    @Override
    public APoint convert(RpInfo rpInfo, RpInfo.Point point, CaocaoLatLng startLatLng) {
        //纬度
        double lat = parseLatitude(point);
        //经度
        double lon = parseLongitude(point);
        //与该点的直线距离
        int lineDistance = (int) MapGeoUtils.lineDistance(startLatLng, new CaocaoLatLng(lat, lon));
        // The AOI type is 0 when getLbsRecommendAboard() returns null, so an RpInfo without that
        // data still converts. setAdsorb and setAdsorptionPoint both take isAdsorptionPoint(), and
        // the adsorbent value is not read here at all. The dp sizes go through DensityUtils, and
        // the cover URL is null without a cover image.
        return new RpPoint()
                .setLatitude(lat)
                .setLongitude(lon)
                .setLabel(point.getName())
                .setAdsorb(point.isAdsorptionPoint())
                .setAdsorbDistance(DensityUtils.dpToPx(15.0F))
                .setAutoAdsorb(false)
                .setLarge(false)
                .setPoiId(point.getuId())
                .setRuleId(point.getRuleId())
                .setAoiType(rpInfo.getLbsRecommendAboard() != null ? rpInfo.getLbsRecommendAboard().getAoiType() : 0)
                .setRecommendType(3)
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
     * Reads the second comma part of the location, so "120.1,30.2" gives 30.2. Null or empty skips
     * parsing, and a missing or bad part is caught, leaving 0.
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
     * Public, unlike parseLatitude, so it can be called from outside this class. It reads the
     * first comma part, so "120.1,30.2" gives 120.1, and returns 0 for a null, empty or
     * unparseable location.
     */
    public double parseLongitude(RpInfo.Point point) {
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
