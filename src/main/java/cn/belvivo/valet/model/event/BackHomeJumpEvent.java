package cn.belvivo.valet.model.event;

import androidx.annotation.Keep;

//返回首页时触发的事件 判断进行行程界面的跳转
@Keep
public class BackHomeJumpEvent {
}
