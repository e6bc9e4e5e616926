/*
 * Routed service that starts or stops the periodic upload of SOS help reports, chosen by the
 * Boolean "isStart" parameter. Success returns a default ServiceResult, and a bad parameter
 * returns code 300.
 */
package cn.belvivo.security.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import belvivo.sdk.log.Logger;
import cn.belvivo.security.manager.SosManager;

import java.util.Map;

/**
 * 定时上报报警信息
 */
@Route(path = "/security/service/reportHelp", name = "定时上报报警信息")
public class IntervalUploadCommService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        try {
            // A missing key gives null, which throws on unboxing in the if below; a non-Boolean
            // value throws ClassCastException. The catch turns both into code 300.
            Boolean isStart = (Boolean) params.get("isStart");
            Logger.i("IntervalUploadCommService", "定时上报报警信息 = " + isStart);
            if (isStart) {
                SosManager.getInstance().startSosHelpInterval2();
            } else {
                // Stopping clears the stored SOS state and ends the timer and the location updates.
                SosManager.getInstance().stopSosHelp();
            }
        } catch (Exception e) {
            return new ServiceResult(300, "参数错误");
        }
        return new ServiceResult();
    }
}
