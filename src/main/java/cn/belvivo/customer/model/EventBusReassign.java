/*
 * Empty type; an instance carries nothing beyond its class identity.
 */
package cn.belvivo.customer.model;

public class EventBusReassign {
}
