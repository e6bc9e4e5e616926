package cn.belvivo.platform.eventDTO;

public class BooleanEvent {
    private boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
