/*
 * Route handler that builds a MemoryRedEvent, fills in a flowerTipsType parsed from the request
 * when possible, and posts it on the default EventBus.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 回忆
 */
@Route(path = "/commonTravel/memoryRedFlower", name = "小红花回忆")
public class MemoryRedService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        MemoryRedEvent event = new MemoryRedEvent();
        try {
            // A null map, a missing key or non-numeric text throws and is printed, leaving the
            // type at 0; e.g. "2" sets 2.
            int flowerTipsType = Integer.parseInt((String) params.get("flowerTipsType"));
            event.setFlowerTipsType(flowerTipsType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after the try block, so the event goes out even when parsing failed.
        EventBus.getDefault().post(event);
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Mutable holder whose flowerTipsType defaults to 0 until the setter is called.
     */
    public static class MemoryRedEvent {
        private int flowerTipsType;

        public int getFlowerTipsType() {
            return flowerTipsType;
        }

        public void setFlowerTipsType(int flowerTipsType) {
            this.flowerTipsType = flowerTipsType;
        }
    }


}
