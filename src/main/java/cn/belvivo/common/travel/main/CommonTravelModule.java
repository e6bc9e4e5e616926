/*
 * Hooks the common travel module into the module centre. When the home screen is created it sets
 * up lock screen handling and the VIP and travel sound effects. It also forwards a location of
 * type 0 carrying a CaocaoAddressInfo as a LocationSuccessEvent on the default EventBus.
 */
package cn.belvivo.common.travel.main;

import android.content.Context;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.travel.component.lock.LockScreenUtils;
import cn.belvivo.common.travel.model.eventbus.LocationSuccessEvent;
import cn.belvivo.common.travel.util.TravelEffects;
import cn.belvivo.common.travel.util.VipNotifier;

import org.greenrobot.eventbus.EventBus;

@Module
public class CommonTravelModule extends SimpleModuleCenter {
    @Override
    public void onInit(Context context) {
    }

    @Override
    public void onHomeCreate() {
        super.onHomeCreate();
        LockScreenUtils.init();//初始化锁屏
        VipNotifier.initSounds();
        TravelEffects.initSounds();
    }

    /**
     * 监听定位成功
     *
     * @param locationType 定位类型
     * @param info         定位的数据，由类型决定
     */
    @Override
    public void onLocationListener(int locationType, Object info) {
        // Any other location type, or info of another class, is dropped. instanceof is false for
        // null, so the cast below never sees a null or mismatched object.
        if (locationType == 0 && info instanceof CaocaoAddressInfo) {
            EventBus.getDefault().post(new LocationSuccessEvent((CaocaoAddressInfo) info));
        }
    }
}
