/*
 * Meets the list-to-list menu adapter contract, but convert returns null for whatever list it
 * receives, including a non-empty one.
 */
package cn.belvivo.zytaxi.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import java.util.List;

public class DriverMenuOverAdapter implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> data) {
        return null;
    }

}
