package cn.belvivo.platform.eventDTO;

public class IntEvent {
    private int value;

    public IntEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
