/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package cn.belvivo.customer.model;

public class EventBusClosePage {
}
