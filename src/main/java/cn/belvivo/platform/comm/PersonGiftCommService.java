/*
 * Router service at /main/personGift that reads five string entries from the request map and posts
 * them together as one PersonGiftEvent on the default EventBus. It returns a new, empty
 * ServiceResult whether or not the post succeeded.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.platform.event.PersonGiftEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人大礼包服务：将收到的参数封装为事件并通过 EventBus 发出.
 */
@Route(path = "/main/personGift", name = "新人大礼包服务")
public class PersonGiftCommService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> paramMap) {
        // A missing key just yields null. A value that is not a String throws ClassCastException,
        // which is caught and printed, and in that case no event is posted.
        try {
            String bizLine = (String) paramMap.get("bizLine");
            String activityId = (String) paramMap.get("activityId");
            String title = (String) paramMap.get("classOne");
            String backgroundUrl = (String) paramMap.get("dataKey");
            String shareUrl = (String) paramMap.get("dataValue");

            // The event is sent to whatever subscribers are registered on the default bus; this
            // service keeps no reference to it.
            EventBus.getDefault().post(new  PersonGiftEvent(bizLine, activityId, title, backgroundUrl, shareUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }



        return new ServiceResult();
    }

}
