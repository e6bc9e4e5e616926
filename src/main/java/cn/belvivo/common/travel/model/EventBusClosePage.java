/*
 * Has no fields or behavior; an instance conveys meaning only through its type.
 */
package cn.belvivo.common.travel.model;

public class EventBusClosePage {
    public EventBusClosePage() {
    }
}
