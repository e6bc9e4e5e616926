/*
 * Two enums listing vertical and horizontal placements for a popup window.
 */
package cn.belvivo.cccx_go.view.popupwindow;

public class PopupWIndowLocation {
    public enum VerticalLocation {
        CENTER, ABOVE,BELOW,ALIGN_TOP,ALIGN_BOTTOM
    }

    public enum HorizontalLocation {
        CENTER,LEFT,RIGHT,ALIGN_LEFT,ALIGN_RIGHT
    }
}
