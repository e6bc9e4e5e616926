package cn.belvivo.cccx_go.pages.merchant;

import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the merchant menus of the user's city (go/getMerchantCategory) for a merchant list page,
 * while the page lives.
 */
public class CategoryPresenter {

    private final MerchantListContract.CategoryView view;

    public CategoryPresenter(MerchantListContract.CategoryView view) {
        this.view = view;
    }

    public void loadCategory() {
        GoApiService.getMerchantCategory(UserSession.getCityCode())
                .bindLifecycle(view)
                .subscribe(new ApiCallback<MerchantListCategoryDTO>() {
                    @Override
                    protected void onCCSuccess(MerchantListCategoryDTO data) {
                        view.setCategory(data);
                    }
                });
    }
}
