/*
 * Arranges labels for nearby points, branching only on the recommend type of the first point:
 * other types are laid out by LabelLayoutUtils and capped, while types 1 and 2 keep at most two
 * points with opposite label directions.
 */
package cn.belvivo.autodrive.label;

import belvivo.sdk.map.adapter.map.CaocaoMap;

import cn.belvivo.autodrive.mapsupport.LabelLayoutUtils;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * 默认LabelArranger实现 在LabelLayoutUtils基础上 更多控制
 */
public class DefaultLabelArranger implements LabelArranger {
    @Override
    public List<APoint> arrange(List<APoint> nearbyPoints, int maxCount, CaocaoMap map) {
        // Null or empty input is returned unchanged.
        if (nearbyPoints == null || nearbyPoints.size() == 0) {
            return nearbyPoints;
        }

        //1 查看第一个点的类型
        APoint firstPoint = nearbyPoints.get(0);
        // For other types the laid-out list is capped: maxCount 3 on a 5-point result keeps the
        // first 3; 0 keeps all.
        if (firstPoint.getRecommendType() != 1
                && firstPoint.getRecommendType() != 2) {
            //避让label 并控制数目, 0表示不限制
            List<APoint> markerSortedList = LabelLayoutUtils.layoutLabels(nearbyPoints, map);
            return maxCount != 0 && markerSortedList.size() > maxCount
                    ? markerSortedList.subList(0, maxCount) : markerSortedList;
        }

        // subList gives a view of the caller's list, not a copy.
        if (nearbyPoints.size() > 2) {
            nearbyPoints = nearbyPoints.subList(0, 2);
        }

        //2 只有一个点
        if (nearbyPoints.size() == 1) {
            // A lone point always gets direction 1.
            firstPoint.setLabelDirection(1);
            return nearbyPoints;
        }

        //3 有两个点, 按经度给两个点设置相反的方向
        APoint point2 = nearbyPoints.get(1);
        // The point with the smaller longitude gets -1 and the other 1; equal longitudes give the
        // first point 1.
        if (firstPoint.getLongitude() < point2.getLongitude()) {
            firstPoint.setLabelDirection(-1);
            point2.setLabelDirection(1);
        } else {
            firstPoint.setLabelDirection(1);
            point2.setLabelDirection(-1);
        }

        return nearbyPoints;
    }
}
