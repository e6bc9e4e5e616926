/*
 * Holds no fields; any instance is interchangeable with another, and only the class matters.
 */
package cn.belvivo.common.travel.model.eventbus;

/**
 * 从服务界面回来
 */
public class ServiceBack {

    public ServiceBack() {
    }
}
