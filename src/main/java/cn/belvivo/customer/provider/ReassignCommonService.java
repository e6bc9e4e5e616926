/*
 * Routed service that shows the cancellation text passed under cancelInfo as a marketing message
 * titled with the app name, linking to the /customer/goHome route.
 */
package cn.belvivo.customer.provider;

import android.content.Context;

import branonix.sdk.msgui.MarketingNotifier;
import branonix.sdk.msgui.bean.PrimitiveMarketingBean;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.vip.R;

import java.util.Map;

/**
 * 展示取消订单信息与跳转首页
 */
@Route(path = "/special/reassignTheCar", name = "打开派单页面or等待接驾页面")
public class ReassignCommonService extends UXService {
    /**
     * Set in init; request uses it for strings and the message, so init must run first.
     */
    private Context context;
    @Override
    public ServiceResult request(Map<String, Object> map) {
        ServiceResult response = new ServiceResult();
        // Any exception while building or showing the message is printed and swallowed, so callers
        // get the same empty ServiceResult whether or not the message appeared.
        try {
            // The cast yields null for a missing key, and that null is passed on as the message
            // content.
            String cancelInfo =(String)map.get("cancelInfo");
            PrimitiveMarketingBean primitiveMarketingBean = new PrimitiveMarketingBean();
            primitiveMarketingBean.setTitle(context.getString(R.string.customer_app_name));
            primitiveMarketingBean.setContent(cancelInfo);
            primitiveMarketingBean.setUrl("/customer/goHome");
            MarketingNotifier.showMarketing(context,primitiveMarketingBean,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
