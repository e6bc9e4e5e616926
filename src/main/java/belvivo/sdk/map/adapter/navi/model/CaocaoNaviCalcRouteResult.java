/*
 * Outcome of one route calculation, used by both CaocaoNaviListener callbacks: success reads
 * getRouteid, failure reads getErrorCode. Both are set only in the constructor.
 */
package belvivo.sdk.map.adapter.navi.model;

/**
 * 一次算路的结果：成功时是路线 id，失败时是错误码
 */
public class CaocaoNaviCalcRouteResult {

    private int errorCode;
    private int[] routeid;

    public CaocaoNaviCalcRouteResult(int errorCode, int[] routeid) {
        this.errorCode = errorCode;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** 本次算出的路线 id，对应 {@link CaocaoNavi#getNaviPaths()} 的 key */
    public int[] getRouteid() {
        return routeid;
    }
}
