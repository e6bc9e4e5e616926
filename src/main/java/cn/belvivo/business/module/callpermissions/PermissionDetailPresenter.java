package cn.belvivo.business.module.callpermissions;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.UpmsPermissionDto;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Loads the limits of one car-use situation for the permission detail page: the page lists them,
 * or shows its error panel (with its retry) when the load fails.
 */
public class PermissionDetailPresenter extends BasePresenter {

    private final BusinessPermissActDetails view;

    public PermissionDetailPresenter(BusinessPermissActDetails view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadPermissions(int situationId) {
        ApiCall.call(BusinessApis.get().querySituationPermission(situationId)).bind(this)
                .subscribe(new BizSubscriber<UpmsPermissionDto>(false) {
                    @Override
                    protected void onCCSuccess(UpmsPermissionDto data) {
                        if (data == null) {
                            view.showErrorView();
                        } else {
                            view.showPermissions(data);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.showErrorView();
                    }
                });
    }
}
