package cn.belvivo.platform.eventDTO;

public class MutableBooleanEvent {
    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
