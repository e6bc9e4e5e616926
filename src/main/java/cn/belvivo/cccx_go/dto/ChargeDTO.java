/*
 * Adds no members of its own, so it has exactly what WithdrawDTO provides.
 */
package cn.belvivo.cccx_go.dto;

public class ChargeDTO extends WithdrawDTO{
}
