/*
 * Chooses between two confirm-page variants using one shared mutable flag. The UI type number, the
 * confirm fragment built from call parameters and the order-detail route path all follow
 * schumacherEnabled as it stands when each function is called.
 */
package cn.belvivo.autodrive.confirm

import androidx.fragment.app.Fragment

import cn.belvivo.autodrive.entrance.schumacher.confirm.ConfirmFragment2
import cn.belvivo.autodrive.module.base.ADBaseFragment
import cn.belvivo.autodrive.module.confirm.ConfirmFragment
import cn.belvivo.autodrive.module.confirm.entity.CallParams

object ConfirmPageRouter {

    /**
     * Read on every call, so changing it affects only values obtained afterwards.
     */
    @JvmStatic
    var schumacherEnabled = false

    @JvmStatic
    fun getUiType(): Int = if (schumacherEnabled) 77 else 67

    @JvmStatic
    fun createConfirmFragment(params: CallParams): Fragment {
        // Both builders return ADBaseFragment, so the result is returned as a Fragment with no
        // cast.
        val fragment: ADBaseFragment = if (schumacherEnabled) {
            ConfirmFragment2.newInstance(params)
        } else {
            ConfirmFragment.createFragment(params)
        }
        return fragment
    }

    @JvmStatic
    fun getOrderDetailPath(): String = if (schumacherEnabled) {
        "/auto/orderDetailSchumacher"
    } else {
        "/auto/orderDetail"
    }
}
