/*
 * Submits an edited pick-up point for an order. submitPickUp packs the address, coordinates and
 * the optional recommendation and photo fields into a form map, and the repository posts it with
 * the result bound to this presenter's lifecycle. On success the view is told first, and then the
 * new location is recorded with OrderTracker. A 130003 business error opens a dialog instead. Its
 * left button clears checkChain and asks the view to restart the edit, so later submissions go
 * without the check flag.
 */
package cn.belvivo.common.pickup.update;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.travel.util.OrderTracker;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPickUpPresenter extends ModifyPickUpPresenterBase {
    /**
     * Starts true for each presenter and is cleared only by the retry dialog's left button. Once
     * false it stays false for this presenter, so every later submit omits the checkChain field.
     */
    private boolean checkChain = true;
    private ModifyPickUpRepository repository;
    private ModifyPickUpView view;

    public ModifyPickUpPresenter(ModifyPickUpView modifyPickUpView) {
        this.view = modifyPickUpView;
        this.repository = new ModifyPickUpRepository();
    }

    private void showRetryDialog(String message) {
        DialogUtil.show(this.view.getActivity(), "建议重新修改起点", message, "\u4e0d\u518d\u6539\u4e86", "重新修改", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                ModifyPickUpPresenter.this.checkChain = false;
                ModifyPickUpPresenter.this.view.onModifyRequested();
            }

            @Override
            public void onRightClicked() {
            }
        });
    }

    @Override
    public void start() {
    }

    /**
     * d is sent as startLg and d2 as startLt, each in Double's string form (120.15 becomes
     * "120.15"). Empty optional arguments are left out of the map rather than sent as blanks.
     */
    void submitPickUp(final String orderNo, String startAddr, final double d, final double d2, String startDistrict, String startDistrictCode, String startCityCode, String recommendAboardName, String recommendAboardRuleId, String recommendAboardAreaIndex, String realistPic) {
        Map hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        hashMap.put("startAddr", startAddr);
        hashMap.put("startLg", d + "");
        hashMap.put("startLt", d2 + "");
        hashMap.put("startDistrict", startDistrict);
        hashMap.put("startDistrictCode", startDistrictCode);
        hashMap.put("startCityCode", startCityCode);
        if (this.checkChain) {
            hashMap.put("checkChain", "1");
        }
        if (!TextUtils.isEmpty(recommendAboardName)) {
            hashMap.put("recommendAboardName", recommendAboardName);
        }
        if (!TextUtils.isEmpty(recommendAboardRuleId)) {
            hashMap.put("recommendAboardRuleId", recommendAboardRuleId);
        }
        if (!TextUtils.isEmpty(recommendAboardAreaIndex)) {
            hashMap.put("recommendAboardAreaIndex", recommendAboardAreaIndex);
        }
        if (!TextUtils.isEmpty(realistPic)) {
            // The photo is not its own form field: it is sent nested as a JSON string with the key
            // realistPic, inside the extInfo field.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("realistPic", realistPic);
            hashMap.put("extInfo", jSONObject.toJSONString());
        }
        this.repository.modifyPickUp(hashMap).bindLifecycle(this).subscribe(new ActivityBizSubscriber<String>(this.view.getActivity(), true) {
            @Override
            protected void onCCSuccess(String result) {
                ModifyPickUpPresenter.this.view.onPickUpModified();
                OrderTracker tracker = OrderTracker.getInstance();
                // setChangeLocation takes latitude first, so d2 comes before d here.
                tracker.setChangeLocation(d2, d);
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // 130003: the server suggests choosing a different pick-up point
                if (baseEntity.code == 130003) {
                    ModifyPickUpPresenter.this.showRetryDialog(baseEntity.message);
                    // Returning true marks the error as handled, so the default handling in
                    // super.onBizError is not run for this code.
                    return true;
                }
                return super.onBizError(baseEntity);
            }
        });
    }
}
