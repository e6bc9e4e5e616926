package cn.belvivo.common.event2;

import cn.belvivo.common.DTO.PushBusinessData;

/**
 * Posted once the home page is up, telling the modules whether the start came from a push, with
 * the push's business data when there was one.
 */
public class PushDataHolder {

    private final boolean hasPush;
    private PushBusinessData data;

    public PushDataHolder(boolean hasPush) {
        this.hasPush = hasPush;
    }

    public void setData(PushBusinessData data) {
        this.data = data;
    }

    public PushBusinessData getData() {
        return data;
    }

    /**
     * Whether the app was opened from the push, so the order it names may be opened at once.
     */
    public boolean canOpenOrder() {
        return hasPush;
    }
}
