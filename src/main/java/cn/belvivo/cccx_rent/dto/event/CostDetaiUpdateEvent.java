/*
 * Declares an empty class with no fields, methods or constructors.
 */
package cn.belvivo.cccx_rent.dto.event;

public class CostDetaiUpdateEvent {
}
