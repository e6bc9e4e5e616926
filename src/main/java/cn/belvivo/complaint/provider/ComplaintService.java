/*
 * Asks the backend for an order's complaint reasons and turns the answer into a yes or no through
 * two caller-supplied runnables. request reads and defaults the parameters, builds a ComplaintApi
 * for the chosen host and passes the call to an ApiSubscriber. That subscriber's success or
 * failure callback then picks which runnable run executes.
 */
package cn.belvivo.complaint.provider;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.complaint.model.ComplaintItem;
import cn.belvivo.complaint.subscriber.ApiSubscriber;
import cn.belvivo.complaint.subscriber.ComplaintApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * Whether an order can be complained about (params: orderNo, bizNo, event, uType, baseUrl): the
 * backend's reasons for the order are asked for; "successRunable" runs when there are any,
 * "failRunable" when there are none or the ask fails.
 */
@Route(path = "/Common/ComplaintStatus")
public class ComplaintService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        String baseUrl = params.get("baseUrl") != null ? String.valueOf(params.get("baseUrl")) : EnvHelper.getBaseCap();
        String orderNo = String.valueOf(params.get("orderNo"));
        // A bizNo passed as a non-Number, such as the string "2", is read as 0.
        int bizNo = params.get("bizNo") instanceof Number ? ((Number) params.get("bizNo")).intValue() : 0;
        String uType = params.get("uType") != null ? String.valueOf(params.get("uType")) : "1";
        String event = params.get("event") != null ? String.valueOf(params.get("event")) : "";
        final Runnable success = params.get("successRunable") instanceof Runnable ? (Runnable) params.get("successRunable") : null;
        final Runnable fail = params.get("failRunable") instanceof Runnable ? (Runnable) params.get("failRunable") : null;

        ComplaintApi api = RetrofitClient.getInstance().createService(TextUtils.isEmpty(baseUrl) ? EnvHelper.getBaseCap() : baseUrl, ComplaintApi.class);
        ApiCall.from(api.getComplaintOptions(orderNo, bizNo, uType, event))
                .execute(new ApiSubscriber<List<ComplaintItem>>(false) {
                    @Override
                    protected void onCCSuccess(List<ComplaintItem> data) {
                        // An empty list counts as "cannot complain": [] runs fail, and one reason
                        // or more runs success.
                        run(data != null && !data.isEmpty() ? success : fail);
                    }

                    @Override
                    protected void onFailed(int code, String errMsg) {
                        // The base handling of the failure runs before fail is called.
                        super.onFailed(code, errMsg);
                        run(fail);
                    }
                });
        // The result says nothing about the outcome, which reaches callers only through the
        // runnables.
        return new ServiceResult();
    }

    /**
     * Either runnable may be absent, so a missing one is skipped.
     */
    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
