package belvivo.sdk.module.utils;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.module.intef.IModuleCenter;

/**
 * Loads a module's entry by class name.
 */
public class ClassUtils {

    /**
     * The module entry a generated module class holds in its static field moduleEnter, or null when
     * the class or field can't be read.
     */
    public static IModuleCenter instanceModuleCenter(String className) {
        try {
            return (IModuleCenter) Class.forName(className).getDeclaredField("moduleEnter").get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            Logger3.e(Consts.TAG, "module entry not loaded: " + className + " " + e);
            return null;
        }
    }
}
