/*
 * Implemented by DefaultRecommendFactory and extended by RecommendController; create methods run
 * per recommend point, so the strategies returned can depend on state set by updatePoints.
 */
package cn.belvivo.autodrive.controller;

import cn.belvivo.autodrive.adsorb.AdsorbStrategy;
import cn.belvivo.autodrive.label.LabelArranger;
import cn.belvivo.autodrive.marker.MarkerCreator;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.PathData;

import java.util.List;

/**
 * 按推荐点创建label排布、吸附和marker策略, 并处理围栏数据的更新
 */
public interface RecommendFactory {
    void updatePoints(List<APoint> points, PathData pathData);

    void reset();

    void pause();

    LabelArranger createLabelArranger(APoint recommendPoint);

    AdsorbStrategy createAdsorbStrategy(APoint recommendPoint);

    MarkerCreator createMarkerCreator(APoint recommendPoint);
}
