package cn.belvivo.care.model;

/**
 * 分组类型
 */

public interface CareGroupTypeConstant {

    /**
     * 优享型
     */
    int GROUP_TYPE_VIP = 0;

    /**
     * 拼车型
     */
    int GROUP_TYPE_CARPOOL = 2;
}
