package cn.belvivo.platform.push;

import cn.belvivo.common.DTO.PushBusinessData;
import cn.belvivo.common.event2.PushDataHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a push's business data to the modules, the way the home page does once it is up: one
 * PushDataHolder event carrying the data.
 */
public class PushHandler {

    private PushHandler() {
    }

    /**
     * @param canOpenOrder whether the order the push names may be opened at once
     * @param data         the push's bizType, pushType and URL
     */
    public static void handle(boolean canOpenOrder, PushBusinessData data) {
        PushDataHolder pushDataHolder = new PushDataHolder(canOpenOrder);
        pushDataHolder.setData(data);
        EventBus.getDefault().post(pushDataHolder);
    }
}
