/*
 * Each get() asks the shared RetrofitClient to create the BusinessApi service for the base address
 * EnvHelper.getBaseCap returns.
 */
package cn.belvivo.business.api;

import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * The official-car pages' client of the backend.
 */
public final class BusinessApis {

    private BusinessApis() {
    }

    public static BusinessApi get() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), BusinessApi.class);
    }
}
