package cn.belvivo.cccx_rent.api;

import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * The rental's {@link RentService} on the app's base host.
 */
public final class RentApi {
    private RentApi() {
    }

    public static RentService service() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), RentService.class);
    }
}
