/*
 * Defines dispatch flags as distinct powers of two from 1 to 128, so several can be combined into
 * one int with | and tested with &. For example, 1 | 4 = 5 marks both relay and fixed price.
 */
package cn.belvivo.customer.model;

public class DisPatchType {
    public static int RELAY_ORDER = 1;
    public static int HOME_ORDER = 1 << 1;
    public static int FIX_PRICE = 1 << 2;
    public static int COMPANY_ORDER = 1 << 3;
    public static int REASSIGN_NANNY_ORDER = 1 << 4;
    public static int CONFIRM_WAY = 1 << 5;
    public static int DISPATCH_ORDER = 1 << 6;
    public static int CARPOOL_ORDER = 1 << 7;
}
