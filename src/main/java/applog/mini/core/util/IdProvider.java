/*
 * A marker interface with no methods, implemented by the device identifier class.
 */
package applog.mini.core.util;

public interface IdProvider {


}
