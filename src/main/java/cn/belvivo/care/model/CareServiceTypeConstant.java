package cn.belvivo.care.model;

/**
 * 服务类型常量
 */

public interface CareServiceTypeConstant {

    /**
     * 新能源型
     */
    int SERVICE_TYPE_NEW_ENERGY = 2;

    /**
     * 舒适型
     */
    int SERVICE_TYPE_COMFORTABLE = 3;

    /**
     * 豪华型
     */
    int SERVICE_TYPE_LUXURIOUS = 4;

    /**
     * 商务型
     */
    int SERVICE_TYPE_BUSINESS = 5;

    /**
     * 优享型
     */
    int SERVICE_TYPE_GOOD = 7;
}
