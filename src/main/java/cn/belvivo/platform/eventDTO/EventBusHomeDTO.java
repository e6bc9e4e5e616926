/*
 * Carries one Type value that tells HomeFragment to switch the module, toggle the side menu or
 * open the message page.
 */
package cn.belvivo.platform.eventDTO;

/**
 * 大首页事件
 */
public class EventBusHomeDTO {

    public enum Type {
        CHANGE_MODULE,          //入口模块切换
        CHANGE_MENU,            //开关侧边栏
        JUMP_MESSAGE            //消息页面
    }

    private Type type;

    public EventBusHomeDTO(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
