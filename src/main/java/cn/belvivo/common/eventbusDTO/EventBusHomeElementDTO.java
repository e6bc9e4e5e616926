package cn.belvivo.common.eventbusDTO;

/**
 * Posted by a business page to show or hide a part of the platform home around it: a page that
 * covers the home (confirm, dispatch, service) hides the tab indicator and the title bar, the
 * business home shows them again when it is back on screen.
 */
public class EventBusHomeElementDTO {

    /**
     * The part of the platform home the event is about.
     */
    public enum Type {
        /** The business tab indicator together with the title bar. */
        OPERATE_INDICATOR_AND_TITLE_BAR
    }

    private final Type type;
    private final boolean visible;

    public EventBusHomeElementDTO(Type type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }

    public Type getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }
}
