/*
 * Routed service that launches a WeChat mini program through the open SDK, using the program id,
 * page path and program type from the parameter map. Errors are handled at two levels. A bad
 * parameter returns a 500 result. A failure while talking to the SDK only shows a toast and still
 * returns an empty success result.
 */
package cn.belvivo.common.comm;

import android.content.Context;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.keys.AppKeys;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

@Route(path = "/weixin/program", name = "打开微信小程序")
public class OpenWechatMiniProgramService extends UXService {


    @Override
    public ServiceResult request(Map<String, Object> paramsMap) {
        try {
            String miniProgramName = (String) paramsMap.get("miniProgramName");//小程序id
            String path = (String) paramsMap.get("path");//小程序 打开后指向的页面
            String miniProgramType = (String) paramsMap.get("miniProgramType");//小程序类型
            // A missing or non-numeric miniProgramType makes parseInt throw; this is
            // caught by the outer block, so the caller receives the parameter error.
            int programType = Integer.parseInt(miniProgramType);

            try {
                // A new API object is created on each request with the app id from AppKeys. If
                // WeChat is not installed, the user is asked to install it and the request still
                // reports success.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(CommonUtil.getContext(), AppKeys.wxAppId); //appID为微信的
                if (iwxapi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                    req.userName = miniProgramName; // 填小程序的原始id
                    req.path = path; //拉起小程序页面的可带参路径
                    // The parsed type is passed through unchanged, so the caller decides which
                    // program version opens.
                    req.miniprogramType = programType;// 可选打开 开发版，体验版和正式版

                    iwxapi.sendReq(req);
                } else {
                    ToastUtil.showMessage("请先安装微信");
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage("网络异常，请稍后重试");
            }
            return new ServiceResult();
        } catch (Exception e) {
            e.printStackTrace();
            return new ServiceResult(500, "传参错误");
        }

    }

    @Override
    public void init(Context context) {

    }
}
