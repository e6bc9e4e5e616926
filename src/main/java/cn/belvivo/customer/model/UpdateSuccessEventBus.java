/*
 * Holds no state; only its class distinguishes it.
 */
package cn.belvivo.customer.model;

public class UpdateSuccessEventBus {
}
