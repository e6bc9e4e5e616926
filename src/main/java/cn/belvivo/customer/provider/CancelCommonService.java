/*
 * Routes a request by its string parameters. When `customerType` is 1, it opens the cancel dialog
 * with the given title. Otherwise, when `isTrigger` is "1` and both `biz` and `orderNo` are
 * present, it posts a close-page event and opens the order detail page. Any exception during
 * parsing or navigation returns code 300. Every other outcome, including no branch matching,
 * returns a default result.
 */
package cn.belvivo.customer.provider;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.EventBusClosePage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用服务，根据不同的参数打开取消弹窗、支付页面、取消详情页
 */
@Route(
        path = "/special/cancelTheCar",
        name = "打开取消弹窗or支付页面or取消详情页面"
)
public class CancelCommonService extends UXService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        try {
            String customerType = (String) params.get("customerType");
            // `customerType` is parsed as an integer, so "01" also matches. A non-numeric value,
            // or a parameter that is not a String, throws, and the catch below turns that into
            // code 300.
            if (!TextUtils.isEmpty(customerType) && Integer.parseInt(customerType) == 1) {
                String title = (String) params.get("title");
                Router.buildPostcard("/special/canceDialog")
                        .withString("content", title)
                        .navigation();
            } else if ("1".equals((String) params.get("isTrigger"))) {
                String biz = (String) params.get("biz");
                String orderNo = (String) params.get("orderNo");
                if (!TextUtils.isEmpty(biz) && !TextUtils.isEmpty(orderNo)) {
                    // `biz` is parsed only after this event is posted. A non-numeric `biz`
                    // therefore still closes pages before returning 300.
                    EventBus.getDefault().post(new EventBusClosePage());
                    Router.buildPostcard("/commonTravel/orderRootDetail")
                            .withString("orderNo", orderNo)
                            .withInt("biz", Integer.parseInt(biz))
                            .navigation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ServiceResult(300, "数据解析失败");
        }
        return new ServiceResult();
    }

}
