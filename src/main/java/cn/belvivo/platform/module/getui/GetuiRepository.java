package cn.belvivo.platform.module.getui;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;

import rx.Observable;

public class GetuiRepository {
    private GetuiApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), GetuiApi.class);

    public Observable<BaseEntity<String>> bindGetuiId(String uid, String gtcId, String dpids) {
        return api.bindGetuiId(uid, gtcId, dpids);

    }

    public Observable<BaseEntity<Boolean>> globalGetuiSwitch(String uid) {
        return api.globalGetuiSwitch(uid);
    }

    public Observable<BaseEntity<ArrayList<AuthorizationStatus>>> selectAllAuthorizationStatus(String uid) {
        return api.selectAllAuthorizationStatus(uid);
    }
}
