/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package cn.belvivo.vip.DTO;

public class EventClose {
}
