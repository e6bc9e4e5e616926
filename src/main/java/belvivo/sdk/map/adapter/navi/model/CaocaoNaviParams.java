/*
 * Everything the navigation page needs: start, end and waypoints, travel mode, page type, route
 * strategy and request code, plus flags for inner voice, multi-route mode, calculating on open,
 * destroying the drive manager on exit, junction images, exit dialog, strategy view and traffic.
 * Points, mode and page type are read-only here, so an implementation must fix them when built;
 * the rest have setters. A Bundle can carry extra data.
 */
package belvivo.sdk.map.adapter.navi.model;

import android.os.Bundle;

import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;

import java.util.List;

/**
 * 导航组件的参数，T 是实现自身，R 是地图 SDK 的参数对象（getReal/setReal）
 */
public interface CaocaoNaviParams<T, R> {

    Bundle getBundle();

    void setBundle(Bundle bundle);

    CaocaoPoi getStart();

    CaocaoPoi getEnd();

    List<CaocaoPoi> getWays();

    CaocaoNaviType getNaviType();

    CaocaoPageType getPageType();

    boolean getIsUseInnerVoice();

    void setUseInnerVoice(boolean useInnerVoice);

    int getRequestCode();

    void setRequestCode(int requestCode);

    int getRouteStrategy();

    void setRouteStrategy(int strategy);

    boolean isMultipleRouteNaviMode();

    void setMultipleRouteNaviMode(boolean multipleRouteNaviMode);

    boolean isNeedCalculateRouteWhenPresent();

    void setNeedCalculateRouteWhenPresent(boolean needCalculateRouteWhenPresent);

    boolean isNeedDestroyDriveManagerInstanceWhenNaviExit();

    void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean destroy);

    boolean isShowCrossImage();

    void setShowCrossImage(boolean showCrossImage);

    boolean isShowExitNaviDialog();

    void setShowExitNaviDialog(boolean showExitNaviDialog);

    boolean isShowRouteStrategyPreferenceView();

    void setShowRouteStrategyPreferenceView(boolean routeStrategyPreferenceView);

    boolean isTrafficEnabled();

    void setTrafficEnabled(boolean trafficEnabled);

    R getReal();

    T setReal(R real);
}
