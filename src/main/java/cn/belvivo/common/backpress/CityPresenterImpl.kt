/*
 * A concrete CityPresenter whose start is empty, so it adds no behaviour of its own.
 */
package cn.belvivo.common.backpress

import android.annotation.SuppressLint

@SuppressLint("OverrideDetector")
class CityPresenterImpl : CityPresenter() {

    override fun start() {
    }
}
