/*
 * Routed service that returns the stored user as a JSON string under the key user.
 * LoginCommService reads it to tell whether someone is already logged in.
 */
package cn.belvivo.login.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/login/service/getUserInfo", name = "获取用户信息")
public class UserCommService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        User user = UserPrefs.getUser();
        ServiceResult result = new ServiceResult();
        // With no stored user, the result is returned without any data map set here.
        if (user != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("user", JSON.toJSONString(user));
            result.setData(data);
        }
        return result;
    }
}
