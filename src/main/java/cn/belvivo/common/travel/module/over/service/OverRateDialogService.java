/*
 * Router service for /commonTravel/finishOpenJudge: it forwards the caller's "chooseGood" argument
 * as the payload of a page event with code 7 on the default EventBus.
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
 * @description: 打开评价弹窗
 */
@Route(path = "/commonTravel/finishOpenJudge", name = "打开评价弹窗")
public class OverRateDialogService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // A missing key yields null, which is posted as the payload. A non-String value throws
        // ClassCastException, and a null params map throws NullPointerException before anything is
        // posted.
        String chooseGood = (String) params.get("chooseGood");
        EventBus.getDefault().post(new CommonTravelPageService(7, chooseGood));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
