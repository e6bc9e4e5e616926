/*
 * Groups three route parts for one update: the current route, the live estimate and the last
 * route. Any part can be null if it was never set, so check each one before use. @Keep preserves
 * the class through shrinking.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

@Keep
public class TencentRelayWrapperInfo {
    private TencentRelayCurrentRouterInfo currentInfo;
    private TencentRelayEtaInfo etaInfo ;
    private TencentRelayLastRouterInfo lastInfo;

    public TencentRelayCurrentRouterInfo getCurrentInfo() {
        return currentInfo;
    }

    public TencentRelayEtaInfo getEtaInfo() {
        return etaInfo;
    }

    public TencentRelayLastRouterInfo getLastInfo() {
        return lastInfo;
    }

    public void setCurrentInfo(TencentRelayCurrentRouterInfo currentInfo) {
        this.currentInfo = currentInfo;
    }

    public void setEtaInfo(TencentRelayEtaInfo etaInfo) {
        this.etaInfo = etaInfo;
    }

    public void setLastInfo(TencentRelayLastRouterInfo lastInfo) {
        this.lastInfo = lastInfo;
    }
}
