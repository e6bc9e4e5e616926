package cn.belvivo.message.module.mesage.event;

/**
 * 外层自定义消息关闭ui
 */
public class NotificationCloseEvent {}
