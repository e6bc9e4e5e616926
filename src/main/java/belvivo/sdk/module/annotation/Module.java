package belvivo.sdk.module.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module centre; the build plugin writes a belvivo.sdk.module.auto.generate.&lt;name&gt;Module
 * class whose static moduleEnter field holds an instance of it.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Module {
}
