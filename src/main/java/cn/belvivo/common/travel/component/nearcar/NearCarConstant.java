/*
 * Holds scene, business-tab and origin codes plus the default polling delay for the nearby-car
 * feature. Some codes share a value, such as the home scene and the nearby scene, which are both
 * 1.
 */
package cn.belvivo.common.travel.component.nearcar;

public interface NearCarConstant {
    /*
    1--呼叫首页
    2--申请确认页（选择预估后）
     */
    int USE_HOME_SCENE = 1;
    int USE_CONFIRM_SCENE = 2;
    int NEAR_BY_SCENE = 1;

    int VIP_TAB_BIZ = 1;
    int POLY_TAB_BIZ = 18;
    int LUXURY_TAB_BIZ = 23;
    String BIZS = "1,13";
    /*约享*/
    int TOGETHER_SCENE_ORIGINS = 2;
    /*快车*/
    int ONE_SCENE_ORIGINS = 1;
    /*拼车*/
    int POLY_SCENE_ORIGINS = 3;

    /*豪车*/
    int LUXURY_SCENE_ORIGINS = 4;

    /**
     * In milliseconds; NearCarManager starts with this as its polling interval unless
     * setIntervalTime overrides it.
     */
    int NEAR_DELAY_MILLIS = 10000;

    /*新下单页*/
    int NEW_CONFIRM_SCENE_ORIGINS = 6;
}
