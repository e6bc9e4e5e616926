/*
 * Declares a type with no fields or methods, so an instance carries no data beyond its class.
 */
package cn.belvivo.customer.model;

public class EventBusChargeNotice {
}
