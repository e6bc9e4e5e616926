package cn.belvivo.platform.eventDTO;

/**
 * The business line whose home page StartBizHomePageService asks for (posted after the drawer is
 * closed). No built page subscribes to it yet.
 */
public class BizLineEvent {
    private int bizLine;

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }
}
