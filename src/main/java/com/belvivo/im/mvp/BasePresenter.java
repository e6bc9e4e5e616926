/*
 * Empty abstract base type for presenters; it declares no fields or methods, so subclasses inherit
 * nothing from it.
 */
package com.belvivo.im.mvp;

public abstract class BasePresenter {
}
