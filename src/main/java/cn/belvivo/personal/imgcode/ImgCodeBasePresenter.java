/*
 * Abstract lifecycle-aware base type that the image-code presenter extends.
 */
package cn.belvivo.personal.imgcode;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class ImgCodeBasePresenter extends BaseLifeCyclePresenter {
}
