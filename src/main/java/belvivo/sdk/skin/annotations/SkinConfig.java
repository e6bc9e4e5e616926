package belvivo.sdk.skin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module's skin table (a {@code SkinProvider}); each marked class has a
 * {@code <Name>GeneratedSkinProvider} beside it that {@code SkinLoader} finds through the
 * service loader.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface SkinConfig {
}
