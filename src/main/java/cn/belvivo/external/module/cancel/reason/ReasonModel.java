package cn.belvivo.external.module.cancel.reason;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.external.api.CancelApiService;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Collections;
import java.util.List;

/**
 * The partner order's reason page data: the reasons the backend offers for the cancelled order
 * (aggrcall-order/queryRevokeOrderInfo, its data a JSON list of code and desc) and the one the
 * user picks (aggrcall-order/updateRevokeReason).
 */
public class ReasonModel {

    private final CancelApiService api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelApiService.class);

    public ApiCall<BaseEntity<String>> loadReasons(String orderNo) {
        return ApiCall.create(api.queryRevokeOrderInfo(orderNo));
    }

    public List<BaseReasonInfo> parseReasons(String data) {
        List<BaseReasonInfo> reasons = data == null ? null : JSON.parseArray(data, BaseReasonInfo.class);
        return reasons != null ? reasons : Collections.<BaseReasonInfo>emptyList();
    }

    public ApiCall<BaseEntity<String>> submitReason(String orderNo, int code, String desc) {
        return ApiCall.create(api.updateRevokeReason(orderNo, code, desc));
    }
}
