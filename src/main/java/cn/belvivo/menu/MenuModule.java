/*
 * Module entry point that starts the DevTools SDK when the module initialises. It builds a
 * DevToolsConfig with the logged-in user's id (or null), user type 0, an H5 page path, an empty
 * parameter provider and a response listener that does nothing, then starts DevTools with the
 * application context and the debug flag. Any Throwable is caught and printed, so a failed setup
 * does not stop module initialisation.
 */
package cn.belvivo.menu;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.config2.UserPrefs;

import dev.tools.core.DevTools;
import dev.tools.core.DevToolsConfig;

import java.util.Collections;
import java.util.Map;

import okhttp3.Response;

/**
 * 模块化入口
 *
 */
@belvivo.sdk.module.annotation.Module
public class MenuModule extends SimpleModuleCenter {

    @Override
    public void onInit(Context context) {
        try {
            DevToolsConfig configurator = new DevToolsConfig()
                    //设置用户id
                    .setUserId(UserPrefs.isLogin() ? UserPrefs.getUser().getId() : null)
                    //设置用户类型
                    .setUserType(0)
                    //设置H5页面路径
                    .setH5Path("/cc/setting/development")
                    .setParamsProvider(new DevTools.ParamsProvider() {
                        // An empty map means the H5 page receives no extra user parameters.
                        @NonNull
                        @Override
                        public Map<String, String> getParams(@NonNull Context context) {
                            //将用户相关参数传至H5，如果没有参数，返回空的Map
                            return Collections.emptyMap();
                        }
                    }).setResponseListener(new DevTools.ResponseListener() {
                        // Responses are received but ignored.
                        @Override
                        public void onResponse(@NonNull Response response) {
                        }
                    });
            //使用上下文和配置信息初始化
            DevTools.init((Application) CommonUtil.getContext(), EnvHelper.isDebugMode(), configurator);
        } catch(Throwable e) {
            // After the stack trace is printed, initialisation simply returns, leaving DevTools
            // uninitialised.
            e.printStackTrace();
        }
    }
}
