/*
 * Holds no fields, so every instance is the same and only its type carries meaning.
 */
package cn.belvivo.common.travel.model.eventbus;

/**
 * 刷新服务消息栏
 */
public class RefreshMsgBar {

    public RefreshMsgBar() {
    }
}
