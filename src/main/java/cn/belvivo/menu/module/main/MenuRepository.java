/*
 * Builds one MenuApi client against the base address from EnvHelper and forwards each request to a
 * single endpoint. Each method returns the resulting Observable without subscribing, so nothing is
 * sent until a caller subscribes.
 */
package cn.belvivo.menu.module.main;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.login.d.OneKeyLoginManager;

import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.Dto.SupVipBestEstimate;
import cn.belvivo.menu.MenuApi;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class MenuRepository {
    private final MenuApi menuApi;

    public MenuRepository() {
        menuApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), MenuApi.class);
    }

    public Observable<BaseEntity<Void>> signAgreement(String agreementNo, String agreementTemplateNo) {
        // Forwards both agreement values to the cancelAuthorize endpoint.
        return menuApi.cancelAuthorize(agreementNo, agreementTemplateNo);
    }

    public Observable<BaseEntity<JSONObject>> fetchConfig() {
        return menuApi.getCustomerPersonalInfo();
    }

    public Observable<BaseEntity<MenuData>> fetchMenu(String configVersion) {
        // The platform argument is always the fixed string "android".
        return menuApi.getSidebarConfig(configVersion, "android");
    }

    public Observable<BaseEntity<SupVipBestEstimate>> fetchBestEstimate(String cityCode,
                                                                 String productCode,
                                                                 String serviceType,
                                                                 String bizType) {
        return menuApi.querySupVipBestEstimate(cityCode, productCode, serviceType, bizType);
    }

    /**
     * loginChannelName is the last login type only when it is one of the two third-party values,
     * and otherwise a fixed default. accountValue is added only when user info exists, so a
     * logged-out state sends no account value. The request goes to the logout endpoint.
     */
    public Observable<BaseEntity<String>> fetchAccountToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountType", "phone");
        if (TextUtils.equals(OneKeyLoginManager.getLastLoginType(), "AlipayThird")
                || TextUtils.equals(OneKeyLoginManager.getLastLoginType(), "WeChatThird")) {
            params.put("loginChannelName", OneKeyLoginManager.getLastLoginType());
        } else {
            params.put("loginChannelName", "caocao:customer");
        }
        UserInfo userInfo = UserHelper.getUserInfo();
        if (userInfo != null) {
            params.put("accountValue", userInfo.getId());
        }
        return menuApi.logout(params);
    }
}
