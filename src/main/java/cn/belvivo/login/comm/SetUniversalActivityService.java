/*
 * Router service that stores the Activity passed under the "activity" key of its request map in a
 * public static field, where other code can read it later; init does nothing.
 */
package cn.belvivo.login.comm;

import android.app.Activity;
import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

/**
 * 保存登录界面activity
 */
@Route(path = "/login/service/setActivity", name = "设置打开登录页面的通用activity")
public class SetUniversalActivityService extends UXService {

    public static Activity loginActivity;

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        try{
            // A missing key stores null; a value that is not an Activity throws
            // ClassCastException, which is caught and printed, so the previous activity stays
            // stored.
            Activity activity = (Activity) map.get("activity");
            loginActivity = activity;
        } catch (Exception e){
            e.printStackTrace();
        }

        return new ServiceResult();
    }
}
