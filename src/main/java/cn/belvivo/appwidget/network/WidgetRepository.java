/*
 * Lazily created single holder of the Retrofit WidgetApi, which hands callers an Observable for
 * the common widget query.
 */
package cn.belvivo.appwidget.network;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.appwidget.dto.CommonWidgetData;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class WidgetRepository {

    /**
     * This field is static but is written by the public constructor, so each new WidgetRepository
     * rebuilds the service for every instance.
     */
    private static WidgetApi api;

    private static volatile WidgetRepository instance;

    public WidgetRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), WidgetApi.class);
    }

    /**
     * Double-checked lazy creation; the field is volatile, so other threads never see a
     * half-built instance.
     */
    public static WidgetRepository getInstance() {
        if (instance == null) {
            synchronized (WidgetRepository.class) {
                if (instance == null) {
                    instance = new WidgetRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the Observable without subscribing to it; the request goes out only when a caller
     * subscribes, and the caller chooses the threads.
     */
    public rx.Observable<BaseEntity<CommonWidgetData>> fetchCommonWidget(String uid, String adCode, String cityCode) {

        return api.queryCommonWidget(uid, adCode, cityCode);
    }
}
