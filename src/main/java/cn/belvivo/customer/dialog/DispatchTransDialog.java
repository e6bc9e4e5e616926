/*
 * Shows a bottom sheet that offers to carry the current trip over to another ride page. The
 * four-argument constructor stores the trip's addresses, call parameters and page config. onCreate
 * reads the config and end address to fill the title, button texts and guide image. onClick reads
 * all three to build a query string on the configured URL and opens it through the router. A show
 * event is tracked each time the dialog is shown, and a click event when the go button is pressed.
 */
package cn.belvivo.customer.dialog;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackSdk;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.vip.VipDrawableRes;
import cn.belvivo.vip.VipIdRes;
import cn.belvivo.vip.VipLayoutRes;
import cn.belvivo.vip.VipStringRes;

import lib.base.log.Logger;
import lib.base.route.Router;

public class DispatchTransDialog extends UXTempBottomDialog implements View.OnClickListener {
    /**
     * Supplies the title template, button texts, guide image URL and base URL for the route.
     */
    private ContinueCallDemandConfig continueConfig;
    private DemandDetail.CallParam callParam;
    /**
     * Start and end addresses. A missing one makes the go button close the dialog without routing.
     */
    private DispatchParams dispatchParams;

    /**
     * Leaves all three fields null, while onCreate and onClick read them, so only the
     * four-argument constructor gives the dialog its data.
     */
    public DispatchTransDialog(@NonNull Context context) {
        super(context);
    }

    public DispatchTransDialog(@NonNull Context context, DispatchParams dispatchParams,DemandDetail.CallParam callParam,
                               ContinueCallDemandConfig continueConfig) {
        super(context);
        this.callParam = callParam;
        this.dispatchParams = dispatchParams;
        this.continueConfig = continueConfig;
    }

    @Override
    protected View createContentView() {

        return LayoutInflater.from(getContext()).inflate(VipLayoutRes.customer_dialog_load_other, null);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the cancel text only dismiss. Just the go button tracks a click and
        // routes.
        if (v.getId() == VipIdRes.customer_dialog_load_close) {
            dismiss();

        } else if (v.getId() == VipIdRes.customer_dialog_load_see) {
            TrackSdk.trackClick("F054106", "");
            DispatchParams.Address startAddress = dispatchParams.getStartAddress();
            DispatchParams.Address endAddress = dispatchParams.getEndAddress();

            // Without both ends no usable route can be built, so the dialog just closes.
            if (startAddress == null || endAddress == null) {
                dismiss();
                return;
            }

            // String concatenation turns each numeric value into its decimal text.
            String price = callParam.getThanksFee() + "";

            String time = callParam.getUseTime() + "";

            String passengerCount = callParam.getCountPerson() + "";
            String startLat = String.valueOf(startAddress.getLat());
            String startLng = String.valueOf(startAddress.getLng());
            String startCityCode = startAddress.getCityCode();
            String startAddressName = startAddress.getAddress();
            String startAddrCode = callParam.getStartDistrictCode();//默认传起点的addCode
            String toAddrCode = callParam.getEndDistrictCode();//默认传终点的addCode

            String endLat = String.valueOf(endAddress.getLat());
            String endLng = String.valueOf(endAddress.getLng());
            String endCityCode = endAddress.getCityCode();
            String endAddressName = endAddress.getAddress();

            // Parameters are appended with a leading "&", so the configured URL must already hold
            // a query part; address names are URL-encoded, other values are appended raw.
            StringBuilder builder = new StringBuilder(continueConfig.getHotWheelTabUrl());
            builder.append("&startLat=");
            builder.append(startLat);
            builder.append("&startLng=");
            builder.append(startLng);
            builder.append("&startCityCode=");
            builder.append(startCityCode);
            builder.append("&startAddress=");
            builder.append(Uri.encode(startAddressName));
            builder.append("&startAdCode=");
            builder.append(startAddrCode);
            builder.append("&endLat=");
            builder.append(endLat);
            builder.append("&endLng=");
            builder.append(endLng);
            builder.append("&endCityCode=");
            builder.append(endCityCode);
            builder.append("&endAddress=");
            builder.append(Uri.encode(endAddressName));
            builder.append("&endAdCode=");
            builder.append(toAddrCode);
            builder.append("&thankFee=");
            builder.append(price);
            builder.append("&useCarTime=");
            builder.append(time);
            builder.append("&countPerson=");
            builder.append(passengerCount);

            // Logs and opens the same full URL, then dismisses whether or not the router could
            // handle it.
            Logger.i("DisTrans", "route url:" + builder.toString());
            Router.openUrl(builder.toString());
            dismiss();


        } else if (v.getId() == VipIdRes.customer_dialog_load_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView mTvContent = findViewById(VipIdRes.customer_dialog_load_content);
        View mIvClose = findViewById(VipIdRes.customer_dialog_load_close);
        mIvClose.setOnClickListener(this);
        UXImageView mIvImg = findViewById(VipIdRes.customer_dialog_load_image);
        UXLoadingButton mtvSee = findViewById(VipIdRes.customer_dialog_load_see);
        TextView tvCancel = findViewById(VipIdRes.customer_dialog_load_cancel);

        mtvSee.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Any failure here leaves the layout's default content text. Such failures include a null
        // end address or title, or a template without the placeholder, where indexOf gives -1 and
        // setSpan then throws.
        try {
            String addr = dispatchParams.getEndAddress().getAddress();
            // Names over 8 characters are cut to their first 8 plus "...". For a 10-character name
            // the shown text is 11 characters long.
            if (addr.length() > 8) {
                addr = addr.substring(0, 8) + "...";
            }

            // The length is taken after cutting, so the highlight also covers the "...".
            int len = addr.length();
            String contentStr = continueConfig.getHeadTitle();
            contentStr = contentStr.replace("{placeholder}", addr);
            // indexOf finds the first match, so if the template already holds the same text before
            // the placeholder, that earlier text is the part coloured.
            int startPos = contentStr.indexOf(addr);


            SpannableString spanStr = new SpannableString(contentStr);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#22C655"));
            // Colours only the inserted address with a fixed colour, leaving the rest of the
            // template in the default text colour.
            spanStr.setSpan(span, startPos, startPos + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvContent.setText(spanStr);
        } catch (Throwable e) {
            // 标题数据异常时保持默认文本
        }
        // Blank or missing config texts fall back to the built-in button strings.
        String yesBtnText = continueConfig.getConfirmButtonText();
        String noBtnText = continueConfig.getCancelButtonText();

        if (TextUtils.isEmpty(yesBtnText)) {
            yesBtnText = getContext().getString(VipStringRes.customer_trans_dialog_load_ride_go);
        }
        if (TextUtils.isEmpty(noBtnText)) {
            noBtnText = getContext().getString(VipStringRes.customer_trans_dialog_load_ride_cancel);
        }
        mtvSee.getButton().setText(yesBtnText);
        tvCancel.setText(noBtnText);

        int width = DeviceUtil.getWidth();

        // Keeps a 375:160 width-to-height ratio against the device width, using integer division.
        // A width of 1080 gives 1080*160/375 = 460.
        int height = width * 160 / 375;

        // The cast holds only while the image's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvImg.getLayoutParams();
        layoutParams.height = height;
        mIvImg.setLayoutParams(layoutParams);

        // A placeholder shows while the config image loads, and a local image replaces it if the
        // load fails.
        ImageLoader.Builder builder = ImageLoader.with(mIvImg);
        builder.placeholder(VipDrawableRes.common_travel_default_logo);
        builder.error(VipDrawableRes.customer_dialog_load_ride_image);
        builder.load(continueConfig.getGuidePhotoUrl());
        builder.show();
    }

    @Override
    public void show() {
        super.show();
        // Tracked after super.show(), so each call to show records one show event.
        TrackSdk.trackShow("F054105", "");
    }
}
