package belvivo.sdk.module.intef.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import belvivo.sdk.module.dto.RequireOrder;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.IModuleCenter;

import java.util.List;

/**
 * Base of the module centres: no tab, no orders, and no reaction to app events, so a module
 * overrides only what it serves. The tag defaults to the class name.
 */
public abstract class SimpleModuleCenter implements IModuleCenter {

    @Override
    public String getTag() {
        return getClass().getName();
    }

    @Override
    public TabBizDto getTabBiz() {
        return null;
    }

    @Override
    public Integer[] getOrderBizNos() {
        return null;
    }

    @Override
    public List<RequireOrder> getOrderRequire() {
        return null;
    }

    @Override
    public void onHomeCreate() {
    }

    @Override
    public void loginOut() {
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void onLocationListener(int locationType, Object info) {
    }

    @Override
    public void onHomeCityChange(Object city) {
    }

    @Override
    public boolean tripItemClick(int biz, String orderNo, int orderStatus, int bizStatus) {
        return false;
    }

    @Override
    public boolean tripItemClick(int biz, int orderLabel, String orderNo, int orderStatus, int bizStatus) {
        return tripItemClick(biz, orderNo, orderStatus, bizStatus);
    }

    @Override
    public Fragment getBizOrderDetailFragment(int orderBizNo, String orderNo, int orderStatus) {
        return null;
    }
}
