/*
 * Declares an empty class with no fields or methods.
 */
package cn.belvivo.customer.model;

public class EstimateModel {
}
