package cn.belvivo.platform.eventDTO;

/**
 * Posted by the /main/weatherControl service: whether the home shows its weather view.
 */
public class WeatherControlEvent {
    private boolean open;

    public WeatherControlEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
