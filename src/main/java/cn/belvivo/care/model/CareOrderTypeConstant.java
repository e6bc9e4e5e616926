package cn.belvivo.care.model;

/**
 * 下单类型的常量
 */

public interface CareOrderTypeConstant {

    /**
     * 立即叫车
     */
    int GENERAL_CURRENT_ORDER  = 1;

    /**
     * 普通预约
     */
    int GENERAL_APPOINTMENT    = 2;

    /**
     * 预约接机
     */
    int APPOINTMENT_AIRPORT_PICK_UP = 3;

    /**
     * 预约送机
     */
    int APPOINTMENT_AIRPORT_DROP_OF = 4;

    /**
     * 一日租车
     */
    int RENTCAR_ONE_DAY = 5;

    /**
     * 半日租车
     */
    int RENTCAR_HALF_DAY = 6;
}
