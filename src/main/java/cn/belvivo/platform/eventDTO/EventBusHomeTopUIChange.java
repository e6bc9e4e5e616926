package cn.belvivo.platform.eventDTO;

/**
 * 通知首页控件消失或出现
 */
public class EventBusHomeTopUIChange {
    private Action action;

    public EventBusHomeTopUIChange(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        // 控件在显示的时候
        ANIM_SHOW,

        // 控件在隐藏的时候
        ANIM_DISMISS
    }
}
