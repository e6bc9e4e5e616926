/*
 * Routed service that switches the launcher icon to variant 2 for members whose stored mileage
 * level is at least 5. It then asks the user to restart; it does nothing if the black icon is
 * already enabled.
 */
package cn.belvivo.common.comm;

import android.content.Context;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.utils.LauncherIconManager;
import cn.belvivo.common.utils.SpStore;

import java.util.Map;

@Route(path = "/common/changeToVipLogo", name = "切换会员icon服务")
public class ChangeVipIconService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> paramsMap) {

        // The level is stored as a string in the "user_vip_info" store; for example "5" passes and
        // "4" does not.
        if(NumberUtil.toInt(SpStore.getInstance("user_vip_info").getString("mileageLevelSort")) >= 5){
            // This guard keeps a repeat call from switching again and showing the toast twice.
            if(!LauncherIconManager.isBlackIconEnabled()){
                LauncherIconManager.switchIcon(2);
                ToastUtil.showMessage("切换成功，请重启app查看");
            }
        }

        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
