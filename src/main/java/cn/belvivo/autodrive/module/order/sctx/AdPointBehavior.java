/*
 * Overrides start and end marker drawing with an empty method, so neither icon is drawn.
 */
package cn.belvivo.autodrive.module.order.sctx;

import belvivo.sdk.sctx.behavior.RouteMarkerOverlay;

/**
 * 不绘制 sctx 内置的起终点图标
 */

public class AdPointBehavior extends RouteMarkerOverlay {
    @Override
    protected void drawStartAndEndLocation() {
    }
}
