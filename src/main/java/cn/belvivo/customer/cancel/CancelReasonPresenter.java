package cn.belvivo.customer.cancel;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.customer.model.ReasonGroupItem;
import cn.belvivo.order.api.OrderApi;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

/**
 * The cancel-reason page's presenter: loads the reason groups (bps/revokeReasonDetail) into the
 * page; each business line submits the chosen reason its own way.
 */
public abstract class CancelReasonPresenter extends BaseLifeCyclePresenter {

    private final CancelReasonFragment view;
    private final OrderApi orderApi;

    protected CancelReasonPresenter(CancelReasonFragment view) {
        this.view = view;
        orderApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public void start() {
    }

    /** The groups come as a JSON array; a failed or unreadable answer shows the retry view. */
    public void loadReasons() {
        ApiCall.create(orderApi.queryRevokeReasonDetail())
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        List<ReasonGroupItem> groups = null;
                        try {
                            groups = JSON.parseArray(data, ReasonGroupItem.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (groups == null || groups.isEmpty()) {
                            view.showErrorView(0);
                            return;
                        }
                        view.onReasonsLoaded(groups);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.showErrorView(code);
                    }
                });
    }

    /**
     * Sends the chosen reason of a cancelled order.
     *
     * @param isBlack      "1" when the user also blocks the driver
     * @param isFreeRevoke "1" when the cancel cost nothing
     */
    abstract void submitRevoke(String orderNo, String driverNo, String revokeCode, String revokeDesc, String isBlack,
                               String isFreeRevoke, String groupFlag, String groupNo);
}
