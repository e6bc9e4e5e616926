/*
 * Server error codes that HomePresenter's near-car callback turns into failure messages.
 */
package cn.belvivo.autodrive.module.home;

public class NearCarErrorCode {
    public static final int CITY_NOT_OPEN_CODE = 70001;
    public static final int NEAR_NO_CARS_CODE = 70003;
    public static final int NEAR_NO_CARS_CODE1 = 70010;
}
