package permissions.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A class whose methods ask runtime permissions through its helper `<Class>_PermissionHelper`: a
 * {@link PermissionRequired} method runs once the permissions are held, {@link PermissionGranted} when the request is
 * granted, {@link PermissionRationale} when it is refused with a reason to show.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RuntimePermissionSupport {
}
