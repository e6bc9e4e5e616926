/*
 * Passes the selected lost-item title from the router map to EventBus subscribers, wrapped in a
 * LostItemSelectEvent.
 */
package cn.belvivo.customer.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/specialCar/selectLostItem", name = "动态化物品遗失物品选择点击")
public class LostItemSelectService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The cast throws ClassCastException for a non-String value. A missing key posts an event
        // whose title is null, so subscribers should allow for null.
        String title =(String) params.get("title");
        EventBus.getDefault().post(new LostItemSelectEvent(title));
        return new ServiceResult();
    }

    /**
     * Holds the title as it was when posted; it cannot be changed afterwards.
     */
    public static class LostItemSelectEvent {

        private String title;

        public LostItemSelectEvent(String title) {
            this.title = title;
        }

        public String getTitle(){
            return title;
        }
    }
}
