/*
 * Declares an empty model class with no fields or methods.
 */
package cn.belvivo.customer.model;

public class AcceptMoreModel {
}
