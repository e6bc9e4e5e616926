/*
 * Supplies the default per-point strategies: the default label arranger, the centre-view marker
 * creator, and an adsorb strategy chosen by the point's recommend type. Its lifecycle hooks do
 * nothing; RecommendController overrides them to add fence handling.
 */
package cn.belvivo.autodrive.controller;

import cn.belvivo.autodrive.adsorb.AdsorbStrategy;
import cn.belvivo.autodrive.adsorb.NearestAdsorbStrategy;
import cn.belvivo.autodrive.adsorb.PointAdsorbStrategy;
import cn.belvivo.autodrive.label.DefaultLabelArranger;
import cn.belvivo.autodrive.label.LabelArranger;
import cn.belvivo.autodrive.marker.CenterViewMarkerCreator;
import cn.belvivo.autodrive.marker.MarkerCreator;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.PathData;

import java.util.List;

/**
 * 创建各个策略类型
 */
public class DefaultRecommendFactory implements RecommendFactory {

    /**
     * No state is kept here, so reset, updatePoints and pause are no-ops.
     */
    @Override
    public void reset() {

    }

    @Override
    public void updatePoints(List<APoint> points, PathData pathData) {

    }

    @Override
    public void pause() {

    }

    @Override
    public LabelArranger createLabelArranger(APoint recommendPoint) {
        return new DefaultLabelArranger();
    }

    @Override
    public AdsorbStrategy createAdsorbStrategy(APoint recommendPoint) {
        // Types 1 and 2 snap by screen distance; any other type snaps to the first point flagged
        // isAdsorb. recommendPoint is dereferenced, so it must not be null.
        int recommendType = recommendPoint.getRecommendType();
        if (recommendType == 1
                || recommendType == 2) {
            return new NearestAdsorbStrategy();
        }
        return new PointAdsorbStrategy();
    }

    @Override
    public MarkerCreator createMarkerCreator(APoint recommendPoint) {
        return new CenterViewMarkerCreator();
    }
}
