/*
 * Wrapper that carries an ExternalFeeInfo and an ExternalCurrentRouterInfo together as one object.
 * Either field stays null until its setter is called.
 */
package cn.belvivo.external.sctx.entity;

import androidx.annotation.Keep;

@Keep
public class ExternalWrapperInfo {
    private ExternalFeeInfo middleFeeInfo;
    private ExternalCurrentRouterInfo routeInfo;

    public ExternalWrapperInfo() {
    }

    public ExternalFeeInfo getMiddleFeeInfo() {
        return middleFeeInfo;
    }

    public ExternalCurrentRouterInfo getRouteInfo() {
        return routeInfo;
    }

    public void setMiddleFeeInfo(ExternalFeeInfo middleFeeInfo) {
        this.middleFeeInfo = middleFeeInfo;
    }

    public void setRouteInfo(ExternalCurrentRouterInfo routeInfo) {
        this.routeInfo = routeInfo;
    }
}
