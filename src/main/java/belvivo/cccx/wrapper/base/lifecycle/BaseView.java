/*
 * Empty generic interface; it declares no methods, so implementing it requires nothing.
 */
package belvivo.cccx.wrapper.base.lifecycle;

public interface BaseView<T> {

}
