// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): marks a module
// method that scripts call synchronously.
package com.alibaba.gaiax.js.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GXSyncMethod {
}
