/*
 * An empty class with no fields or methods.
 */
package cn.belvivo.common.DTO;

public class ChargePaymentRequestDTO {
}
