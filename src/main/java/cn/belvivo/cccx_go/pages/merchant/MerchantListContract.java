package cn.belvivo.cccx_go.pages.merchant;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;

/**
 * The merchant list pages and their category presenter.
 */
public interface MerchantListContract {

    /** A page showing the merchant menus (categories, districts, sorts, services). */
    interface CategoryView extends LifeCycleProvider {

        /** The menus of the user's city; null while none could be loaded. */
        void setCategory(MerchantListCategoryDTO categoryDTO);
    }
}
