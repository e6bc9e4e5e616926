package belvivo.sdk.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page or service as reachable under path ("/group/name"). The generated tables in
 * belvivo.sdk.router.routes list what this annotation declares.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    String path();

    /** Readable description of the route. */
    String name() default "";
}
