/*
 * Builds an ad card from the JSON in an AdInfo's ext info and lets AdCardViewHelper fill this view
 * with it, passing on the source, card type, state callback and countdown list given to the
 * constructor. All the work happens once, from the constructor; as a host the view reports itself
 * inactive and does nothing on release.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.ad.view.AdCountdown;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.travel.model.AdCardInfo;
import cn.belvivo.common.travel.model.AdCouponInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdCardView extends FrameLayout implements AdHost {

    private AdInfo adInfo;
    private int cardType;
    private AdStateCallback callback;
    private ArrayList<AdCountdown> items;
    private String source;

    public AdCardView(@NonNull Context context, AdInfo adInfo, String source, int cardType, AdStateCallback callback, ArrayList<AdCountdown> items) {
        super(context);
        this.adInfo = adInfo;
        this.cardType = cardType;
        this.callback = callback;
        this.items = items;
        this.source = source;
        showCard();
    }

    /**
     * Parses ext info into a card and an optional coupon; without a card object nothing is added,
     * while a missing or empty coupon list just passes null.
     */
    private void showCard() {
        String extInfo = adInfo.getExtInfo();
        if (TextUtils.isEmpty(extInfo)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(extInfo);
        String cardInfoStr = jsonObject.getString("cardInfo");
        String cmallInfo = jsonObject.getString("cmallInfo");
        AdCardInfo cardInfo = null;
        if (!TextUtils.isEmpty(cardInfoStr)) {
            cardInfo = JSON.parseObject(cardInfoStr, AdCardInfo.class);
        }
        AdCouponInfo couponInfo = null;
        if (!TextUtils.isEmpty(cmallInfo)) {
            List<AdCouponInfo> adCouponInfos = JSON.parseArray(cmallInfo, AdCouponInfo.class);
            if (!CollectionUtils.isEmpty(adCouponInfos)) {
                // Only the first coupon in the list is used.
                couponInfo = adCouponInfos.get(0);
            }
        }
        if (cardInfo == null) {
            return;
        }
        try {
            // The helper needs an Activity, so a view created with any other context stays empty;
            // exceptions from the helper are printed and swallowed.
            if (getContext() instanceof Activity) {
                AdCardViewHelper.addGoCard((Activity) getContext(), source, adInfo.getCityCode(), this, cardInfo, couponInfo, callback, items, cardType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always false, unlike the banner, which asks AdViewUtil.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void release() {

    }
}
