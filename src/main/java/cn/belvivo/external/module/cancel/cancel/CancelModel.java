package cn.belvivo.external.module.cancel.cancel;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.map.base.model.UXLocation;

import cn.belvivo.common.travel.module.cancel.cancel.model.BaseCancelModel;
import cn.belvivo.external.api.CancelApiService;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Collections;
import java.util.List;

/**
 * The partner order's cancel page content: no rules of its own under the state's wording; the
 * cancel goes to the partner's backend (aggrcall-order/revokeOrder) with where the user is.
 */
public class CancelModel extends BaseCancelModel {

    private final CancelApiService api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelApiService.class);

    @Override
    public List<Integer> getCancelData() {
        return Collections.emptyList();
    }

    /** The user's last known place is sent with the cancel; 0, 0 when none is known. */
    public ApiCall<BaseEntity<String>> revokeOrder(String orderNo) {
        UXLocation location = LocationHelper.getCachedLocation();
        double lt = location != null ? location.getLat() : 0;
        double lg = location != null ? location.getLng() : 0;
        return ApiCall.create(api.revokeOrder(orderNo, lt, lg));
    }
}
