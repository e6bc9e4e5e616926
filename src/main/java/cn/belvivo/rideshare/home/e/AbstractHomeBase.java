/*
 * Abstract home fragment base that makes each subclass report the route order switch state and its
 * order limit count.
 */
package cn.belvivo.rideshare.home.e;

import cn.belvivo.rideshare.base.RSBaseFragment;

public abstract class AbstractHomeBase extends RSBaseFragment {
    /**
     * 线路发单开关 状态
     */
    public abstract boolean isRouteOpen();

    /**
     * 线路发单限制次数
     */
    public abstract int getRouteLimit();
}
