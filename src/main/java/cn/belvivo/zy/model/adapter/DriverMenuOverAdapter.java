/*
 * Post-trip driver menu adapter whose convert ignores the given list and returns null, so callers
 * receive no menu items from it.
 */
package cn.belvivo.zy.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import java.util.List;

/**
 * 行程结束后司机端的功能菜单转化
 */
public class DriverMenuOverAdapter implements ModelAdapter<List<DriverMenu>,List<DriverMenuInfo>> {

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> list) {
        return null;
    }
}
