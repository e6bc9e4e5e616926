/*
 * Binds each icon option to a grid cell, showing its drawable, its name and a checkbox that
 * mirrors isSelected.
 */
package cn.belvivo.menu.module.setting.icon

import belvivo.sdk.ui.select.UXUICheckBox
import cn.belvivo.complaint.recycle.BaseQuickAdapter
import cn.belvivo.complaint.recycle.BaseViewHolder
import cn.belvivo.menu.R

class AppIconAdapter(list: List<AppIconItem>) : BaseQuickAdapter<AppIconItem, BaseViewHolder>(R.layout.menu_item_app_icon, list) {

    override fun convert(helper: BaseViewHolder?, item: AppIconItem?) {
        if (item == null || helper == null) return
        helper.setImageResource(R.id.menu_iv_icon, item.iconResId)
        helper.setText(R.id.menu_tv_name, item.iconName)
        helper.setChecked(R.id.menu_cb_select, item.isSelected)
        (helper.getView(R.id.menu_cb_select) as UXUICheckBox).setToggleEnabled(false)
        (helper.getView(R.id.menu_cb_select) as UXUICheckBox).isClickable = false
    }
}
