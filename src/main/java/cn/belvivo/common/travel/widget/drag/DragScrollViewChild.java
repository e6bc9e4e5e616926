package cn.belvivo.common.travel.widget.drag;

/**
 * DragScrollView关联
 */
public interface DragScrollViewChild {

    /**
     * 设置DragScrollView引用
     * @param dragScrollView
     */
    void setDragScrollView(DragScrollView dragScrollView);
}
