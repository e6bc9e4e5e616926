package cn.belvivo.business.dto.event;

/**
 * Shows or hides the home's views behind a page laid over them (the order detail).
 */
public class VisibilityEvent {
    public boolean visible;

    public VisibilityEvent setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
