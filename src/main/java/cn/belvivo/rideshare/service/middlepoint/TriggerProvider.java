/*
 * Hands out the service's trigger so bound clients can start or stop location polling.
 */
package cn.belvivo.rideshare.service.middlepoint;

public interface TriggerProvider {
    MiddlePointCallback getTrigger();
}
