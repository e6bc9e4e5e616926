/*
 * Single-method callback; RecommendManager passes its point-style callback's point to onAdsorb.
 */
package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * 地图中心吸附到推荐点时回调.
 */
public interface AdsorbListener {

    void onAdsorb(APoint point);
}
