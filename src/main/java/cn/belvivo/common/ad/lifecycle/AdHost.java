/*
 * Contract with two calls, an active check and a release, for an ad host.
 */
package cn.belvivo.common.ad.lifecycle;

public interface AdHost {

    boolean isActive();

    void release();

}
