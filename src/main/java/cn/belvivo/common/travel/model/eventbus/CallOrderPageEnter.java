/*
 * Holds no fields, so all instances are alike and only the class itself tells them apart.
 */
package cn.belvivo.common.travel.model.eventbus;

/**
 * 进入呼叫页面
 */
public class CallOrderPageEnter {

    public CallOrderPageEnter() {
    }
}
