package cn.belvivo.cccx_go.dto;

/**
 * A bill of the Go wallet in detail, as the recharge and withdraw pages are told of it; no page reads
 * its fields.
 */
public class BillingRecordDetailDTO {
}
