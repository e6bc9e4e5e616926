/*
 * Builds a TravelApi Retrofit service on the base address from EnvHelper and keeps the given path
 * URL. The service field is static, so each new PathApi replaces the instance shared by all of
 * them.
 */
package cn.belvivo.external.address;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.network.api.TravelApi;

import com.belvivo.rxretrofit.RetrofitClient;

public class PathApi {

    protected static TravelApi service;
    protected PathUrl pathUrl;

    public PathApi(PathUrl pathUrl) {
        service = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
        this.pathUrl = pathUrl;
    }

}
