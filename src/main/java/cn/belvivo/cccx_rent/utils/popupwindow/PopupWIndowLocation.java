/*
 * Holds two nested enums naming the vertical and horizontal placement choices for a popup window.
 */
package cn.belvivo.cccx_rent.utils.popupwindow;

/**
 * PopupWindow 位置枚举
 */
public class PopupWIndowLocation {
  public enum VerticalLocation {
    CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM
  }

  public enum HorizontalLocation {
    CENTER, LEFT, RIGHT, ALIGN_LEFT, ALIGN_RIGHT
  }
}
