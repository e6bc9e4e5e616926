/*
 * Routed service that opens the home safety center dialog on the current activity. Each request
 * copies its parameters into instance fields and maps the business type string to SecurityBizType.
 * It then builds the dialog through SecurityDialogFactory's builder and shows it when the factory
 * hands it back. Any exception, such as a missing or non-numeric option count, is turned into a
 * 500 result.
 */
package cn.belvivo.common.comm;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.webview.H5UrlBuilder;

import java.util.Map;

@Route(path = "/securityopen/sosdialog", name = "打开首页安全中心弹窗")
public class OpenSosDialogService extends UXService {

    private final static String BIZTYPE_SHUNFENG = "2";

    private final static String BIZTYPE_DAIJIA = "3";

    /**
     * These fields are overwritten by every request, so they only hold the values of the most
     * recent call.
     */
    private String bizNo;

    private String securityBizType;

    private String uType;

    private int serviceOptions;

    private int bottomOptions;

    @Override
    public ServiceResult request(Map<String, Object> paramsMap) {
        try {
            bizNo = (String) paramsMap.get("bizNo");
            securityBizType = (String) paramsMap.get("securityBizType");
            uType = (String) paramsMap.get("uType");
            // Both option counts must arrive as numeric strings; a null or non-numeric value makes
            // parseInt throw, and the request ends in the 500 result.
            serviceOptions = Integer.parseInt((String) paramsMap.get("serviceOptions"));
            bottomOptions = Integer.parseInt((String) paramsMap.get("bottomOptions"));


            // The mapping is "2" to SHUN_FENG and "3" to DAI_JIA; any other value, including null,
            // falls back to DA_CHE.
            SecurityBizType bizType;
            if (TextUtils.equals(BIZTYPE_SHUNFENG, securityBizType)) {
                bizType = SecurityBizType.SHUN_FENG;
            } else if (TextUtils.equals(BIZTYPE_DAIJIA, securityBizType)) {
                bizType = SecurityBizType.DAI_JIA;
            } else {
                bizType = SecurityBizType.DA_CHE;
            }
            // The builder receives the mapped type, and it is set again before create, so it
            // decides what the dialog uses.
            new SecurityDialogFactory.Builder()
                    .setUType(uType)
                    .setBizNo(bizNo)
                    .setSecurityBizType(bizType)
                    .setBottomOptions(bottomOptions)
                    .setServiceOptions(serviceOptions)
                    .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                        // Only function id 32 is handled here, by opening the trip share H5 page;
                        // every other id is ignored.
                        @Override
                        public void onFunctionClick(int i) {
                            // trip share entry
                            if (i == 32) {
                                String url = "passenger-main/contact/travelShare";
                                H5UrlBuilder.openWebView(url, true);
                            }
                        }


                        @Override
                        public void onSosDialogDismiss() {
                        }

                    })
                    .setSecurityBizType(bizType)
                    .create()
                    .createNoTravelDialog(ActivityStateMonitor.getCurrentActivity(), new SecurityDialogFactory.DialogCreateListener() {
                        @Override
                        public void onCreateDialog(Dialog dialog) {
                            dialog.show();
                        }
                    });
            return new ServiceResult();
        } catch (Throwable e) {
            e.printStackTrace();
            return new ServiceResult(500, "路由打开首页安全弹窗异常");
        }
    }


    @Override
    public void init(Context context) {

    }
}
