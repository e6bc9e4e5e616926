package cn.belvivo.menu.service;

import android.content.Context;
import android.content.Intent;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.menu.module.charge2.ChargeActivity;

import java.util.Map;

/**
 * 充值页: "/menu/charge" opens the recharge screen (charge2.ChargeActivity). The optional query
 * parameters phoneNumber (recharge for another phone) and source are handed on to the screen.
 */
@Route(path = "/menu/charge")
public class ChargePageService extends UXService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public ServiceResult request(Map<String, Object> data) {
        Context ctx = context != null ? context : CommonUtil.getContext();
        Intent intent = new Intent(ctx, ChargeActivity.class);
        // Started from an application context, so the activity needs its own task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            if (data.get("phoneNumber") != null) {
                intent.putExtra("phoneNumber", String.valueOf(data.get("phoneNumber")));
            }
            if (data.get("source") != null) {
                intent.putExtra("source", String.valueOf(data.get("source")));
            }
        }
        ctx.startActivity(intent);
        return new ServiceResult();
    }
}
