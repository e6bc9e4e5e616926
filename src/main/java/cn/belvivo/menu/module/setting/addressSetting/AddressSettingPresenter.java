/*
 * Declares the calls the address settings fragment makes to its presenter: loading common and
 * favourite addresses, clearing one common address by type, resetting, and deleting a favourite.
 */
package cn.belvivo.menu.module.setting.addressSetting;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;

public abstract class AddressSettingPresenter extends BaseLifeCyclePresenter {
    public abstract void deleteCollect(SearchKeywordsDTO dto);

    public abstract void resetCommonAddress();

    public abstract void clearCommonAddress(int type);

    public abstract void loadCommonAddresses();

    public abstract void loadCollectAddresses();
}
