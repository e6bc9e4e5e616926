/*
 * Contract shared by both overlays. render turns a snapshot into map shapes, point lists and a
 * confirm dialog. The remaining calls refresh, hide or clear that dialog, and setEnabled controls
 * whether render may show it.
 */
package app.recommend.overlay;

import belvivo.sdk.endrp.draw.adapter.base.EndPointLists;
import belvivo.sdk.endrp.draw.adapter.base.RpDrawSnapshot;

import rp.EndPointProvider;

import map.point.adsorb.PointAdsorber;

/**
 * 推荐点图层接口
 */
public interface RecommendOverlay {

  /**
   * @param rpDrawSnapshot 绘制所需数据的快照
   * @param adjust         是否需要调整地图的视野
   */
  EndPointLists render(RpDrawSnapshot rpDrawSnapshot, boolean adjust);

  void setSelectListener(EndPointProvider selectListener);

  /**
   * Each call returns a new adsorber, which picks the dialog's preselected row.
   */
  PointAdsorber createNearestFinder();

  /**
   * 刷新选中状态
   */
  void refreshSelection();

  void dismissConfirm();

  boolean isEditable();

  void setPadding(int l, int t, int r, int b);

  /**
   * 清除围栏、标签和弹框
   */
  void clear();

  void setVisible(boolean visible);

  void setAlpha(float alpha);

  /**
   * 设置dialog是否显示
   */
  void setEnabled(boolean enabled);

  void setListener(OverlayListener listener);

}
