/*
 * Shows an ad image dialog that back presses and outside touches cannot close, so only its close
 * control or an image tap ends it. Callers configure it with the chained setters before showing
 * it. onCreate then sizes the image, loads the material URL, fires the show events and records the
 * showing for the order and activity type. An image tap routes by advert type and action code: it
 * opens a link, hands the code to the ActionListener, or does nothing. It then dismisses and
 * tracks the click.
 */
package cn.belvivo.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.ImageLoadListener;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.customer.model.RedPackage;
import cn.belvivo.customer.util.TrackHelper;
import cn.belvivo.vip.R2;
import cn.belvivo.vip.util.DialogRecorder;

import java.util.HashMap;

public class RedPackageDialog extends UXMiddleDialog implements View.OnClickListener {

    private UXImageView imageView;
    private RedPackage redPackage;
    public String orderId;
    public int bizId;
    public int orderType;
    public int activityType;
    public String activityId;
    private AdInfo adInfo;
    private String positionCode;
    /**
     * Receives action codes 3 and 4 from image taps. It may stay null, in which case those taps
     * only dismiss.
     */
    private ActionListener actionListener;

    public RedPackageDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R2.layout.customer_red_activity, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadAd, because loadAd hands imageView to ImageLoader and
        // imageView is only assigned in initView.
        initView();
        loadAd();
        DialogRecorder.recordShown(orderId, activityType);
    }

    private void initView() {
        imageView = findViewById(R2.id.iv_image);
        // Deferred through post to a later pass of the UI loop. Width is 72% of the device width
        // and height is 4/3 of the unrounded width. For example, 1080 gives 777.6, truncated to
        // 777 wide, and 1036.8, truncated to 1036 tall.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                double width = DeviceUtil.getWidth() * 0.72;
                layoutParams.width = (int) (width);
                layoutParams.height = (int) (width / 3 * 4);
                imageView.setLayoutParams(layoutParams);
            }
        });
        findViewById(R2.id.fl_close_view).setOnClickListener(this);
        imageView.setOnClickListener(this);
        // activityType 1 picks the first event code and any other value picks the second; the
        // click events below use the same split.
        TrackHelper.trackShow(activityType == 1 ? "F045115" : "F045117", getTrackParams());
    }

    private void loadAd() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null activityId or orderId into the text "null" instead of
        // a null value.
        params.put("activityId", "" + activityId);
        params.put("order", "" + orderId);
        params.put("order_type", "" + orderType);
        StatTracker.onEvent(activityType == 1 ? "F040030" : "F040040", null, params);

        // redPackage must be set before the dialog is created, because its material URL is read
        // here without a null check.
        ImageLoader.with(imageView).showAnimation(true).autoPlay(true).scaleType(ImageView.ScaleType.FIT_XY).placeholder(R2.mipmap.customer_ad_loding).error(R2.mipmap.customer_ad_load_fail).url(redPackage.getMaterialUrl()).listener(new ImageLoadListener() {
            @Override
            public void onLoadResult(boolean success, String url, String realLocalUrl) {
                // Only failed loads are reported, with the URL the loader passes back.
                if (!success) {
                    trackLoadFailure(url);
                }
            }
        }).show();

    }

    private void trackLoadFailure(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imageURL", url);
        StatTracker.onEvent("F000031", null, params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.iv_image) {
            if (redPackage != null) {
                // Advert type 1 routes by action code: 2 opens a non-empty link, 3 and 4 go to the
                // listener, and other codes only dismiss. Advert type 2 opens a non-empty link
                // whatever the code.
                if (redPackage.getAdvertType() == 1) {
                    switch (redPackage.getActionCode()) {
                        case 2:
                            if (!TextUtils.isEmpty(redPackage.getLinkUrl())) {
                                Router.open(redPackage.getLinkUrl());
                            }
                            break;
                        case 3:
                        case 4:
                            if (actionListener != null) {
                                actionListener.onAction(redPackage.getActionCode());
                            }
                            break;
                        default:
                            break;
                    }

                } else if (redPackage.getAdvertType() == 2) {
                    if (!TextUtils.isEmpty(redPackage.getLinkUrl())) {
                        Router.open(redPackage.getLinkUrl());
                    }
                }
                // Dismiss and tracking run after every branch, so skipType carries the action code
                // even when no action ran.
                dismiss();
                HashMap<String, String> param = getTrackParams();
                param.put("skipType", "" + redPackage.getActionCode());
                TrackHelper.trackClick(activityType == 1 ? "F045116" : "F045118", null, param);
            }
        } else if (v.getId() == R2.id.fl_close_view) {
            // Closing sends the same click event code as an image tap but without skipType.
            TrackHelper.trackClick(activityType == 1 ? "F045116" : "F045118", null, getTrackParams());
            dismiss();
        }
    }

    /**
     * Always sets activityId, which may be null. The ad fields, including bizId and real_time, are
     * added only when adInfo is set. Each call returns a new map, so callers may add keys.
     */
    private HashMap<String, String> getTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        if (adInfo != null) {
            params.put("advertisement", "" + adInfo.getPositionId());
            params.put("BizId", "" + bizId);
            params.put("city", adInfo.getCityCode());
            params.put("positionId", "" + adInfo.getPositionId());
            params.put("positionCode", positionCode);
            params.put("campaignsId", "" + adInfo.getCampaignsId());
            params.put("real_time", "true");
        }
        return params;
    }

    /**
     * Setters return this for chaining. setActionListener returns void, so it must be called as a
     * separate statement.
     */
    public RedPackageDialog setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public RedPackageDialog setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public RedPackageDialog setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public RedPackageDialog setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public RedPackageDialog setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public RedPackageDialog setRedPackage(RedPackage redPackage) {
        this.redPackage = redPackage;
        return this;
    }

    public RedPackageDialog setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public RedPackageDialog setPositionCode(String positionCode) {
        this.positionCode = positionCode;
        return this;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onAction(int action);
    }
}
