/*
 * Lets descendant views of the dragged content receive their AutoDragScrollView parent.
 */
package cn.belvivo.autodrive.widget.drag;

public interface DragParentAware {

    void bindParent(AutoDragScrollView parent);
}
