/*
 * Route handler that reads a card type from the request and posts it in a DriverCardMenuClickEvent
 * on the default EventBus, so a subscriber can tell which card's menu was tapped.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 司机卡片按钮点击路由
 */
@Route(path = "/commonTravel/clickEvent", name = "行程中卡片菜单按钮点击路由")
public class DriverCardMenuClickService extends UXService {

    /**
     * The cardType is fixed at construction and exposed read-only.
     */
    public static class DriverCardMenuClickEvent {
        private int cardType;

        public DriverCardMenuClickEvent(int cardType) {
            this.cardType = cardType;
        }

        public int getCardType() {
            return cardType;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        try {
            // A null params map, a missing key, a non-string value or non-numeric text all throw
            // inside this try; the exception is printed and no event is posted. For example, "3"
            // posts cardType 3.
            String cardTypeStr = (String) params.get("cardType");
            int cardType = Integer.parseInt(cardTypeStr);
            EventBus.getDefault().post(new DriverCardMenuClickEvent(cardType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
