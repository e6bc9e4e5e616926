/*
 * Loads the driver menu for an order through a repository and passes the result to the pay
 * fragment. A non-empty list is converted and shown, while a failure or an empty list sends the
 * view to its hide state. The repository is a public field and must be assigned before
 * loadDriverMenu runs.
 */
package cn.belvivo.common.externalpay;

import java.util.List;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.utils.CollectionUtils;

public abstract class DriverMenuPresenter<T extends PayRepository> extends PayPresenter {
    public ExternalPayFragment view;
    public T repository;

    public DriverMenuPresenter(ExternalPayFragment view) {
        this.view = view;
    }

    @Override
    public void loadDriverMenu(String costCity, String orderNo, int sourceType) {
        User user = UserPrefs.getUser();
        // With no logged-in user, an empty token is sent rather than the request being skipped.
        String token = user != null ? user.getToken() : "";
        // The menu type is fixed at 3 for every request made from here.
        repository.fetchDriverMenu(costCity, orderNo, sourceType, 3, token).bind(this).subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                view.hideDriverMenu();
            }

            @Override
            protected void onCCSuccess(List<DriverMenu> data) {
                if (!CollectionUtils.isEmpty(data)) {
                    List<DriverMenuInfo> allInfos = new DriverMenuAdapter().convert(data);
                    view.showDriverMenu(allInfos);
                } else {
                    view.hideDriverMenu();
                }
            }
        });
    }
}
