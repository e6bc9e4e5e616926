/*
 * Router service at /frbusiness/home that reads userType from the request map, posts a
 * RideShareIdentityEvent on the default EventBus and saves the same flag under "rs_identity" in
 * the "ride_share" preferences. init must run before request, because both error results read
 * their message from the stored context.
 */
package cn.belvivo.rideshare.service;

import android.content.Context;

import cn.belvivo.rideshare.R;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.belvivo.common.utils.SpUtils;
import cn.belvivo.rideshare.service.entity.RideShareIdentityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 打开顺风车首页
 *
 */
@Route(path = "/frbusiness/home",name ="打开顺风车首页")
public class MainFragRouteService extends UXService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public UXServiceResult request(Map<String, Object> data) {
        if(data == null){
            return new UXServiceResult(-2,context.getResources().getString(R.string.rs_data_err));
        }
        try {
            // A non-String value throws ClassCastException here, and the catch turns it into the
            // -2 error result. A missing or empty userType skips both steps and still returns
            // success.
            String userType = (String) data.get("userType");
            if(userType!=null && userType.length()>0) {
                RideShareIdentityEvent event = new RideShareIdentityEvent();
                event.setIdentity(userType.equals("1") ? true : false);
                EventBus.getDefault().post(event);
                SpUtils.getInstance("ride_share").putBoolean("rs_identity",userType.equals("1") ? true:false);
            }
        }catch (Exception e){
            return new UXServiceResult(-2,context.getResources().getString(R.string.rs_data_err));
        }
        return new UXServiceResult();
    }
}
