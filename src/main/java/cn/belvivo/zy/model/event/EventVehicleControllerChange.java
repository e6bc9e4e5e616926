/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package cn.belvivo.zy.model.event;

public class EventVehicleControllerChange {
}
