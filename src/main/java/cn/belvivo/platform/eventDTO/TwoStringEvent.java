package cn.belvivo.platform.eventDTO;

public class TwoStringEvent {
    public String first;
    public String second;

}
