/*
 * Runtime-retained method annotation that TcpEventDispatcher.register reads to set a method's
 * commands (default a single 0), its business-type filter, and whether it runs only in background
 * or only in foreground.
 */
package cn.belvivo.common.tcp.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TcpSubscribe {
    /**
     * 订阅的cmd
     */
    short[] value() default 0;

    /**
     * 业务类型（可选）
     * 传了业务类型，只会在自己关注的业务上收到消息
     * 不传则可以在所有业务类型上都收到消息
     */
    int biz() default 0;

    /**
     * 注册了当前方法的结果，是否在后台也接受消息
     * true：必须在后台才接收消息，切回前台后不再接收
     * false：必须在前台才接收消息，切到后台后不再接收
     */
    boolean isBackground() default false;
}
