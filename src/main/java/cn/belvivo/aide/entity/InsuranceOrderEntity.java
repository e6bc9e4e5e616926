/*
 * Serializable summary of one insured order. status holds one of the four STATUS_ codes (1
 * waiting, 2 refused, 3 checking, 4 passed), with statusDesc and message as text.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class InsuranceOrderEntity implements Serializable{

    public static final int STATUS_WAITING = 1;

    public static final int STATUS_REFUSED = 2;

    public static final int STATUS_CHECKING = 3;

    public static final int STATUS_PASSED = 4;

    public String orderNo;

    public long useTime;

    public String startAddress;

    public String endAddress;

    public int status;

    public String statusDesc;

    public String message;
}
