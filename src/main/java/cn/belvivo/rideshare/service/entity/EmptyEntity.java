/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.belvivo.rideshare.service.entity;

public class EmptyEntity {
}
