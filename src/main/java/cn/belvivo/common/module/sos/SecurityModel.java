/*
 * Builds the Retrofit service once per instance, using the base address that
 * EnvHelper.getBaseCap() returns at construction, and forwards each call to it unchanged.
 */
package cn.belvivo.common.module.sos;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.DTO.SecurityStaticAbilityDTO;
import cn.belvivo.common.DTO.SosBannerDTO;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Requests of the safety centre dialog, against the main gateway taken from EnvHelper.
 */
public class SecurityModel {
    private final SecurityCenterApi api;

    public SecurityModel() {
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), SecurityCenterApi.class);
    }

    /**
     * bizNo is sent as the form field named bizLine, alongside orderNo.
     */
    public rx.Observable<BaseEntity<SecurityStaticAbilityDTO>> queryStaticAbility(String bizNo, String orderNo) {
        return api.queryStaticAbility(bizNo, orderNo);
    }

    public rx.Observable<BaseEntity<SosBannerDTO>> getSecurityCenterBanner() {
        return api.getSecurityCenterBanner();
    }
}
