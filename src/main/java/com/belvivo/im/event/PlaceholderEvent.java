package com.belvivo.im.event;

/**
 * 无内容的占位事件
 */
public class PlaceholderEvent {
}
