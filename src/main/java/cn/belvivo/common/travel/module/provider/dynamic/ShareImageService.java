package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享图片
 */
@Route(path = "/commonTravel/shareImageService", name = "分享图片")
public class ShareImageService extends UXService {

    /**
     * Hands the share request of a dynamic card to the page that shows it; the params are passed
     * on unchanged because the card decides which image and channel to share.
     */
    public static class ShareImageEvent {

        private Map<String, Object> params;

        public ShareImageEvent(Map<String, Object> params) {
            this.params = params;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new ShareImageEvent(params));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
