package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/** A deposit option of a rental estimate (CostEstimateDTO.DepositBean's list); no built page reads its fields. */
public class DepositOptionsBean implements Serializable {
}
