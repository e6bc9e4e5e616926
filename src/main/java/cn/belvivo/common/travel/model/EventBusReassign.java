/*
 * Carries no fields; whatever an instance conveys comes from its class alone.
 */
package cn.belvivo.common.travel.model;

/**
 * 订单重新指派
 */
public class EventBusReassign {


    public EventBusReassign() {

    }
}
