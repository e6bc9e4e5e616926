package cn.belvivo.security.modules.urgent;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.security.SecurityApi;
import cn.belvivo.security.prefs.SosUserPrefs;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

/**
 * The urgent-help calls of the SOS page over SecurityApi: a help request is sent without an id
 * (the backend answers the new urgentId, its status and countDown), later reports carry that id,
 * and a cancel ends it.
 */
public class UrgentHelpApi {

    private final SecurityApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), SecurityApi.class);

    public Observable<BaseEntity<String>> startUrgent(String orderNo, String lat, String lng, String address,
                                                      String bizLine, String urgentSource, String uType) {
        return api.seekHelp("", address, lng, lat, orderNo, bizLine, uType, urgentSource);
    }

    /**
     * Reports the position of the help in process, under the order and business line stored when
     * it started.
     */
    public Observable<BaseEntity<String>> uploadLocation(String urgentId, String lng, String lat) {
        return api.seekHelp(urgentId, "", lng, lat, SosUserPrefs.getSosOrderNo(), SosUserPrefs.getSosBizNo(),
                "1", UrgentHelpFragment.URGENT_SOURCE);
    }

    public Observable<BaseEntity<Boolean>> cancelUrgent(String urgentId) {
        return api.cancelSeekHelp(urgentId);
    }
}
