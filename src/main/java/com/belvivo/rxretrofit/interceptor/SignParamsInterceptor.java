/*
 * Parameter interceptor whose processParams hands each intercepted parameter map to SignUtils.sign
 * with the SignConfig given at construction, and sends on whatever map that returns.
 */
package com.belvivo.rxretrofit.interceptor;

import androidx.annotation.NonNull;

import com.belvivo.rxretrofit.util.SignUtils;

import java.util.HashMap;

/**
 * 签名用参数拦截器
 * 产生时必须提供签名用凭证
 */

public class SignParamsInterceptor extends ParamsInterceptor {
    private SignUtils.SignConfig config;

    public SignParamsInterceptor(@NonNull SignUtils.SignConfig config) {
        this.config = config;
    }

    @Override
    protected HashMap<String, String> processParams(HashMap<String, String> params) {
        return SignUtils.sign(params, config);
    }

    public SignUtils.SignConfig getConfig() {
        return config;
    }
}
