/*
 * Loads the cancellation reason groups for display and submits the reason the user picks. Loading
 * parses the response into reason groups, keeps only groups that have sub-reasons, and either
 * passes them to the fragment or shows an error view. Submitting builds and signs a parameter map,
 * then shows a loading dialog. That dialog is dismissed when the request finishes, whether it
 * succeeds or fails. The fragment and model are set once in the constructor and shared by both
 * calls.
 */
package cn.belvivo.zy.product.cancel.reason;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.zy.cancel.CancelDetailPresenter;
import cn.belvivo.zy.cancel.CancelModel;
import cn.belvivo.zy.model.ReasonGroupItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelReasonPresenter extends CancelDetailPresenter {

    private CancelReasonFragment fragment;
    private CancelModel model;

    protected CancelReasonPresenter(CancelReasonFragment fragment) {
        this.fragment = fragment;
        this.model = new CancelModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDetail() {
        // A business error shows error view 0 and an HTTP or data-conversion error shows error
        // view 1. Both still call the super handler so its default handling runs.
        model.getCancelReasons().bind(this).execute(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                fragment.showErrorView(0);
                return super.onBizError(baseEntity);
            }

            @Override
            protected boolean onHttpOrDataRevertError(int errCode, String error) {
                fragment.showErrorView(1);
                return super.onHttpOrDataRevertError(errCode, error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onCCSuccess(String result) {
                // The parse result can be null, so the loop below is guarded and a null result
                // ends in the empty case.
                List<ReasonGroupItem> allGroupItems = JSON.parseArray(result,ReasonGroupItem.class);
                List<ReasonGroupItem> groupItems = new ArrayList<>();
                if (allGroupItems != null) {
                    for(ReasonGroupItem item : allGroupItems) {
                        // Groups with a null or empty sub-list are dropped. For example, with
                        // three groups where one has no sub-reasons, only two are shown.
                        if (item.getSubLevelRevokeList() != null && item.getSubLevelRevokeList().size() > 0) {
                            groupItems.add(item);
                        }
                    }
                }
                // If every group was filtered out, the same error view as a business error is
                // shown instead of an empty list.
                if (groupItems.size()>0) {
                    fragment.showReasons(groupItems);
                } else {
                    fragment.showErrorView(0);
                }
            }
        });
    }

    @Override
    public void showDetail(String orderNo, String driverNo, String code, String desc, String blackList, String level) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("driverNo", driverNo);
        // The code is already a String, so concatenation only copies it, and a null code becomes
        // the text "null".
        map.put("revokeCode", code + "");
        map.put("revokeDesc", desc);
        map.put("isBlack", blackList);
        map.put("isFreeRevoke", level);
        // Signing runs once the map holds all six parameters.
        RequestSigner.sign(map);
        // The dialog opened here is closed only in onFinish below, so both success and failure
        // dismiss it.
        fragment.showLoadingDialog(false);
        model.submitCancelReason(map).bind(this).execute(new BaseBizSubscriber<JSONObject>() {
            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                // The failure message from the server is shown to the user after the default
                // handling.
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.dismissLoadingDialogs();
            }

            @Override
            protected void onCCSuccess(JSONObject result) {
                // Only a successful submit tells the fragment. Failure leaves the fragment as it
                // is, apart from the toast.
                fragment.onSubmitSuccess();
            }
        });

    }
}
