/*
 * One icon option; only isSelected can change, flipped by the fragment's click handler, and
 * toString prints it under the AppIconItemBean label.
 */
package cn.belvivo.menu.module.setting.icon

import android.annotation.SuppressLint

@SuppressLint("OverrideDetector")
data class AppIconItem(val iconResId: Int, val iconName: String, val iconType: Int, var isSelected: Boolean) {
    override fun toString(): String {
        return "AppIconItemBean(iconResId=$iconResId, iconName=$iconName, iconType=$iconType, isSelect=$isSelected)"
    }
}
