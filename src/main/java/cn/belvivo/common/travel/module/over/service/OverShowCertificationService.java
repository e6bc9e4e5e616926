/*
 * Router service for /commonTravel/showOverCertification: a request posts a page event with code
 * 22 and an empty payload on the default EventBus.
 */
package cn.belvivo.common.travel.module.over.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 结束页司机网约车证弹窗
 */
@Route(path = "/commonTravel/showOverCertification", name = "结束页司机网约车证弹窗")
public class OverShowCertificationService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> params) {

        // The request parameters are never read, and the empty ServiceResult returned here carries
        // nothing back to the caller.
        EventBus.getDefault().post(new CommonTravelPageService(22, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
