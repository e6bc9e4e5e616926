/*
 * Empty generic interface for views; its type parameter T is not referenced anywhere inside it.
 */
package com.belvivo.im.mvp;

@SuppressWarnings("unused")
public interface BaseView<T> {
}
