package belvivo.sdk.webview.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JSBHandler subclass as a bridge handler of its module. Each module lists its marked
 * handlers in its registry class {@code belvivo.sdk.jsbridge.<module>JsBridge}, which
 * UXJsBridgeManager reads when the bridge is initialised.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsBridgeHandler {
}
