/*
 * Declares the presenter type CityPickerFragment binds to, adding nothing beyond
 * BaseLifeCyclePresenter.
 */
package cn.belvivo.common.backpress

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter

abstract class CityPresenter : BaseLifeCyclePresenter()
