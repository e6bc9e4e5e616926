package cn.belvivo.customer.model;

/**
 * 重新预估通知
 */
public class StartEstimateEventBus {
}
