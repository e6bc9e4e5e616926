package permissions.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a {@link RuntimePermissionSupport} class for its permission helper
 * (`<Class>_PermissionHelper`); value: the permissions concerned.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionRequired {
    String[] value();
}
