/*
 * Receives the selected pickup point; registered on the point layer as the select listener.
 */
package cn.belvivo.autodrive.recommend;

import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

/**
 * 上车点选中回调
 */
public interface PointCallback {
    void onPoint(APoint point);
}
