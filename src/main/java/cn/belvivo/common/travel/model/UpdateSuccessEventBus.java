/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package cn.belvivo.common.travel.model;

public class UpdateSuccessEventBus {
}
