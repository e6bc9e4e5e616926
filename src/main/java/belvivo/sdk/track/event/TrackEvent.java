/*
 * Annotation for types, kept at runtime, carrying an event id that defaults to the empty string.
 */
package belvivo.sdk.track.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackEvent {

    String eventId() default "";
}
