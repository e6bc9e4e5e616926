/*
 * Event object carrying one show flag, fixed at construction and read through isShow.
 */
package cn.belvivo.valet.model.event;

public class EventBusHomeElement {
    private boolean show;

    public EventBusHomeElement(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
