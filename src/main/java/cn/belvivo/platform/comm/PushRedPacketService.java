/*
 * Turns a push URL taken from the request map into PushBusinessData and passes it to
 * PushHandler.handle with false as the first argument. The bizType and pushType integers are read
 * from the URL's query parameters, and the full URL string travels along with them.
 */
package cn.belvivo.platform.comm;

import android.content.Context;
import android.net.Uri;

import cn.belvivo.platform.push.PushHandler;

import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.DTO.PushBusinessData;

import java.util.Map;

/**
 * 红包推送跳转服务
 */

public class PushRedPacketService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        try {
            String targeturl = (String) map.get("url");
            Uri urlUri = Uri.parse(targeturl);
            String pushTypeStr = urlUri.getQueryParameter("pushType");
            // Example: a url ending in ?bizType=3&pushType=5 gives bizType 3 and pushType 5. A
            // missing or non-numeric parameter throws NumberFormatException, which is caught
            // below, so nothing is handled.
            int bizType = Integer.parseInt(urlUri.getQueryParameter("bizType"));
            int pushType = Integer.parseInt(pushTypeStr);
            PushHandler.handle(false, new PushBusinessData(bizType, pushType, targeturl));
        } catch (Exception e) {
            // Every failure, including a null map or url, ends here and still returns an empty
            // ServiceResult.
            e.printStackTrace();
        }
        return new ServiceResult();

    }
}
