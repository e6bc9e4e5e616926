package cn.belvivo.menu.module.main;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.common.ApiConfig;
import belvivo.cccx.wrapper.base.common.UserManager;
import belvivo.sdk.login.data.LoginData;

import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.Dto.SupVipBestEstimate;
import cn.belvivo.menu.MenuApi;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.b_2;

public class MenuRepository {
    private final MenuApi menuApi;

    public MenuRepository() {
        menuApi = RetrofitClient.getInstance().create(ApiConfig.getBaseUrl(), MenuApi.class);
    }

    public b_2<BaseEntity<Void>> signAgreement(String agreementNo, String agreementTemplateNo) {
        return menuApi.signAgreement(agreementNo, agreementTemplateNo);
    }

    public b_2<BaseEntity<JSONObject>> fetchConfig() {
        return menuApi.fetchConfig();
    }

    public b_2<BaseEntity<MenuData>> fetchMenu(String configVersion) {
        // The platform is always sent as "android" together with the config version.
        return menuApi.fetchMenu(configVersion, "android");
    }

    public b_2<BaseEntity<SupVipBestEstimate>> fetchBestEstimate(String cityCode,
                                                                 String productCode,
                                                                 String serviceType,
                                                                 String bizType) {
        return menuApi.fetchBestEstimate(cityCode, productCode, serviceType, bizType);
    }

    public b_2<BaseEntity<String>> fetchAccountToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountType", "phone");
        // The two named third-party login channels are passed through as they are. Every other
        // channel is sent as "caocao:customer".
        if (TextUtils.equals(LoginData.getLoginChannel(), "AlipayThird")
                || TextUtils.equals(LoginData.getLoginChannel(), "WeChatThird")) {
            params.put("loginChannelName", LoginData.getLoginChannel());
        } else {
            params.put("loginChannelName", "caocao:customer");
        }
        UserInfo userInfo = UserManager.getUserInfo();
        // When there is no user, the request goes out without accountValue.
        if (userInfo != null) {
            params.put("accountValue", userInfo.getId());
        }
        return menuApi.fetchAccountToken(params);
    }
}
