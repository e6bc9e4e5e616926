/*
 * Receives the start, the per-frame height offset and the end of a DragAnimView height animation.
 */
package cn.belvivo.common.travel.widget.drag;

public interface ViewChangeAnimListener {
    void onAnimationUpdate(int changeValue);
    void onAnimationStart();
    void onAnimationEnd();
}
