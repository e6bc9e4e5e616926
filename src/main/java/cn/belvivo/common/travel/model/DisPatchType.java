/*
 * Order-type codes held as distinct powers of two, so several can be joined with | and tested with
 * &; e.g. 4 | 64 = 68, and 68 & 64 is nonzero.
 */
package cn.belvivo.common.travel.model;

public class DisPatchType {
    /**
     * 继续接单
     */
    public static int RELAY_ORDER = 1;
    /**
     * 首页订单  2
     */
    public static int HOME_ORDER = 2;
    /**
     * 一口价专车单   4
     */
    public static int FIX_PRICE = 4;
    /**
     * 企业单  8
     */
    public static int COMPANY_ORDER = 8;
    /**
     * 需要确认的订单  32
     */
    public static int CONFIRM_WAY = 32;
    /**
     * 派单  64
     */
    public static int DISPATCH_ORDER = 64;
    /**
     * 拼车 订单  128
     */
    public static int CARPOOL_ORDER = 128;
    /**
     * 再次分配单  16
     */
    public static int REASSIGN_NANNY_ORDER = 16;
}
