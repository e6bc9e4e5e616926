/*
 * Serves as the AMap-backed entry point for SCTX route management. One shared instance forwards
 * the debug switches to the SDK's static setters. It also creates AMap-specific overlay options
 * and passenger or driver route managers, and those managers take an options object from here
 * along with a context and a map.
 */
package belvivo.sdk.map.amap.sctx;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.amap.sctx.model.ADriverRouteManager;
import belvivo.sdk.map.amap.sctx.model.APassengerRouteManager;
import belvivo.sdk.map.amap.sctx.model.ARouteOverlayOptions;

import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.PassengerRouteManager;

public class ASCTXManager implements CaocaoSCTXManager{
    private static ASCTXManager sASCTXManager;
    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static ASCTXManager getInstance() {
        if (sASCTXManager == null) {
            sASCTXManager = new ASCTXManager();
        }
        return sASCTXManager;
    }

    /**
     * 调用SCTX SDK设置debug模式的接口
     */
    @Override
    public void setDriverDebugEnabled(final boolean enable, final boolean writeLog) {
        // A static SDK call, so it is not tied to any one manager created here.
        DriverRouteManager.setDebugEnabled(enable,writeLog);
    }

    @Override
    public void setPassengerDebugEnabled(boolean enable, boolean writeLog) {
        // Same as the driver switch, but for the passenger side.
        PassengerRouteManager.setDebugEnabled(enable,writeLog);
    }

    /**
     * 路线覆盖物配置类工厂
     * @return 配置类对象
     */
    @Override
    public CaocaoRouteOverlayOptions createRouteOverlayOptions() {
        // Each call returns a new options object to pass to the create methods below.
        return new ARouteOverlayOptions();
    }

    /**
     * 乘客端路线管理
     *
     * @param context          上下文
     * @param caocaoMap         Map
     * @param caocaoRouteOverlayOptions   配置类
     * @return                 管理器对象
     */
    @Override
    public CaocaoPassengerRouteManager createPassengerRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions caocaoRouteOverlayOptions) {
        return new APassengerRouteManager(context,caocaoMap, caocaoRouteOverlayOptions);
    }

    @Override
    public CaocaoDriverRouteManager createDriverRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions caocaoRouteOverlayOptions) {
        // Each call builds a new manager; none is cached here.
        return new ADriverRouteManager(context,caocaoMap, caocaoRouteOverlayOptions);
    }
}
