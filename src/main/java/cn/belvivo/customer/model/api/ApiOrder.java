/*
 * An empty type with no state or behaviour of its own.
 */
package cn.belvivo.customer.model.api;

public class ApiOrder {
}
