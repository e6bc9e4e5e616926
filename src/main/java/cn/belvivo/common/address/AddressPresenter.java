/*
 * Sends destination-change and order-detail requests for an address page and routes their results
 * back to the AddressFragment held in view. updateAddress builds a request map from the old and
 * new end points, signs it, and posts it through the AddressRepository created from the given
 * PathUrl. Its subscriber maps business error codes either to leaving the page or to a one-button
 * popup. showOrder fetches an order, parses it as a VipOrder and hands it to the view. Both
 * subscriptions are bound to this presenter's lifecycle, and the shared dialog field keeps the
 * popup to one at a time.
 */
package cn.belvivo.common.address;

import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonMidAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.utils.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressPresenter extends AddressBaseFragment {

    protected AddressFragment view;
    protected AddressRepository api;
    private Dialog dialog;

    protected AddressPresenter(AddressFragment view, PathUrl url) {
        this.view = view;
        api = new AddressRepository(url);
    }

    /**
     * Reads popMessage and buttonMessage from the JSON string in entity.data, shows them in a
     * one-button dialog, then records a tracking event with logOrder as param1. It returns true on
     * every path, including empty data or a parse or cast error, and callers pass that back from
     * onBizError as handled. If the previous dialog is still showing, it returns at once, so there
     * is no second dialog and no second event.
     */
    private boolean showPopupMessage(BaseEntity entity, String logOrder) {
        try {
            String data = (String) entity.data;
            if (!TextUtils.isEmpty(data)) {
                JSONObject oj = JSON.parseObject(data);
                String popMessage = oj.getString("popMessage");
                String buttonMessage = oj.getString("buttonMessage");
                if (dialog!=null && dialog.isShowing()) {
                    return true;
                }
                dialog=DialogUtil.showSingle(view.getActivity(), popMessage, buttonMessage, new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        // The click dismisses whatever dialog the field holds at that moment,
                        // which is the one assigned just above.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                HashMap<String, String> param = new HashMap<>();
                param.put("param1", logOrder);
                TrackUtil2.trackWithParams("F053801", null, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 修改终点地址
     *
     * @param start      起点地址
     * @param oldEnd     原来的终点地址
     * @param newEnd     新的终点地址
     * @param orderNo    订单号
     * @param poiType    未使用
     * @param serverType 途经点状态
     */
    void updateAddress(AddressInfo start, AddressInfo oldEnd, AddressInfo newEnd, String orderNo, int poiType, int serverType) {
        // oldEnd is read in both branches: it becomes the midway entry when newEnd is set, and the
        // order end otherwise.
        HashMap<String, String> param = new HashMap<>();
        param.put("customerNo", UserPrefs.getUser().getId());
        param.put("endPointChanged", "true");
        // With a new end, the old end is sent as a single midway point whose status is serverType,
        // and the new end's city, district, coordinates and title fill the orderEnd fields.
        // Coordinates become strings by concatenation, so 121.47 becomes "121.47".
        if (newEnd != null) {
            List<CommonMidAddress> list = new ArrayList<>();
            CommonMidAddress midAddress = CommonMidAddress.copyFormAddressInfo(oldEnd);
            midAddress.setStatus(serverType);
            list.add(midAddress);
            param.put("midWay", JSON.toJSONString(list));
            param.put("orderEndCityCode", newEnd.getCityCode());
            param.put("orderEndDistrict", newEnd.getAdName());
            param.put("orderEndDistrictCode", newEnd.getAdCode());
            param.put("orderEndLg", newEnd.getLng() + "");
            param.put("orderEndLt", newEnd.getLat() + "");
            param.put("orderEndLoc", newEnd.getTitle());
        } else {
            param.put("orderEndCityCode", oldEnd.getCityCode());
            param.put("orderEndDistrict", oldEnd.getAdName());
            param.put("orderEndDistrictCode", oldEnd.getAdCode());
            param.put("orderEndLg", oldEnd.getLng() + "");
            param.put("orderEndLt", oldEnd.getLat() + "");
            param.put("orderEndLoc", oldEnd.getTitle());
        }
        param.put("orderNo", orderNo);
        // Signing runs after every field has been put, so it sees the complete map.
        RequestSigner.sign(param);
        TrackUtil2.track("F5722221", null);
        api.updateAddressByMap(param)
                .bindLifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected boolean onBizError(BaseEntity response) {
                        // Code 90037 closes the page but still falls through to the default
                        // handling; 90052 shows the popup and returns true, which skips the
                        // default handling.
                        if (response.code == 90037) {
                            view.popSelf();//错误码90037时退出页面
                        } else if (response.code == 90052) {
                            return showPopupMessage(response, orderNo);
                        }
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        TrackUtil2.track("F5722222", null);
                        view.confirmAddress();
                    }
                });
    }

    void showOrder(String orderNo, int orderType) {
        api.queryOrderDetail(orderNo, orderType)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        Logger2.info("AddressFragment", "message:" + message + " code:" + code);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // The success payload is a JSON string that is parsed into a VipOrder
                        // here; a failure is only logged.
                        VipOrder vipOrder = JSON.parseObject(s, VipOrder.class);
                        view.setOrder(vipOrder);
                        Logger2.info("AddressFragment", "showOrder");
                    }

                });
    }

    @Override
    public void start() {

    }

}
