/*
 * Shows a bottom dialog that offers to continue the trip on another booking page. It is built from
 * the trip's dispatch parameters, the call parameters and a remote config. onCreate fills the
 * headline with the destination highlighted in green, takes the button labels from the config or
 * falls back to string resources, sizes the banner from the screen width and loads the guide
 * photo. Tapping the confirm button turns the config's base URL plus the trip's coordinates,
 * codes, names and call values into one route URL, hands it to the Router, and dismisses. Close
 * and cancel only dismiss.
 */
package cn.belvivo.thanksfee;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.vip.R;

public class HotWheelGuideDialog extends UXTempBottomDialog implements View.OnClickListener {
    private DemandDetail.CallParam callParam;
    private DispatchParams dispatchParams;

    private ContinueCallDemandConfig config;

    /**
     * None of the three arguments is checked here. The config must be non-null, because onCreate
     * reads its button texts and photo URL outside its try block.
     */
    public HotWheelGuideDialog(@NonNull Context context, DispatchParams dispatchParams, DemandDetail.CallParam callParam, ContinueCallDemandConfig config) {
        super(context);
        this.callParam =  callParam;
        this.dispatchParams = dispatchParams;
        this.config = config;

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.customer_dialog_load_other, null);
    }

    @Override
    public void show() {
        super.show();
        // An exposure event is logged every time the dialog is shown, after the window is up.
        Tracker.show("F054105", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.customer_dialog_load_close) {
            dismiss();

        } else if (v.getId() == R.id.customer_dialog_load_see) {
            Tracker.clickWithParams("F054106", "");

            DispatchParams.Address startAddress = dispatchParams.getStartAddress();
            DispatchParams.Address endAddress = dispatchParams.getEndAddress();
            // Without both endpoints no route URL can be built, so the dialog just closes. The
            // click event above has already been logged by then.
            if (startAddress == null || endAddress == null) {
                dismiss();
                return;
            }

            // Concatenating with an empty string converts each value as String.valueOf does, so a
            // null object would appear in the URL as the text null.
            String thanksFee = callParam.getThanksFee() + "";
            String useTime = callParam.getUseTime() + "";
            String countPerson = callParam.getCountPerson() + "";
            String startLat = String.valueOf(startAddress.getLat());
            String startLong = String.valueOf(startAddress.getLng());
            String startCityCode = startAddress.getCityCode();
            String startName = startAddress.getAddress();
            // District codes come from the call parameters, while city codes and coordinates come
            // from the address objects.
            String startDistrictCode = callParam.getStartDistrictCode();
            String endDistrictCode = callParam.getEndDistrictCode();
            String endLat = String.valueOf(endAddress.getLat());
            String endLong = String.valueOf(endAddress.getLng());
            String endCityCode = endAddress.getCityCode();
            String endName = endAddress.getAddress();

            // The base URL must already hold a query, since every parameter is added with '&'.
            // Address names are URL-encoded; other values go in as they are.
            StringBuilder sb = new StringBuilder(config.getHotWheelTabUrl());

            sb.append("&startLat=").append(startLat)
                    .append("&startLng=").append(startLong)
                    .append("&startCityCode=").append(startCityCode)
                    .append("&startAddress=").append(Uri.encode(startName))
                    .append("&startAdCode=").append(startDistrictCode)

                    .append("&endLat=").append(endLat)
                    .append("&endLng=").append(endLong)
                    .append("&endCityCode=").append(endCityCode)
                    .append("&endAddress=").append(Uri.encode(endName))
                    .append("&endAdCode=").append(endDistrictCode)

                    .append("&thankFee=").append(thanksFee)
                    .append("&useCarTime=").append(useTime)
                    .append("&countPerson=").append(countPerson);
            LogUtil.i("DisTrans", "route url:" + sb.toString());
            // The full URL, with the query values from the base config first, is what the Router
            // receives. The dialog closes right after dispatching.
            Router.dispatch(sb.toString());
            dismiss();

        } else if (v.getId() == R.id.customer_dialog_load_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = findViewById(R.id.customer_dialog_load_content);
        findViewById(R.id.customer_dialog_load_close).setOnClickListener(this);
        UXImageView uxImageView = findViewById(R.id.customer_dialog_load_image);
        UXLoadingButton button = findViewById(R.id.customer_dialog_load_see);
        TextView cancelBtn = findViewById(R.id.customer_dialog_load_cancel);
        button.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The try swallows any failure while building the headline, such as a null end address or
        // title. If the title has no placeholder, indexOf returns -1 and setSpan throws. In every
        // such case the text keeps its layout default.
        try {
            String address = dispatchParams.getEndAddress().getAddress();
            // Names longer than 8 characters are cut and given an ellipsis. For example, an
            // 11-character name becomes its first 8 characters plus "...", which is 11 characters
            // again.
            if (address.length() > 8) {
                address = address.substring(0, 8) + "...";
            }
            String keyword = address;
            // Despite the names, start holds the highlight's length and end its starting offset.
            // With the title "Go to {placeholder}" and a 5-character name, the span covers offsets
            // 6 to 11.
            int start = keyword.length();
            String fullContent = config.getHeadTitle().replace("{placeholder}", address);

            int end = fullContent.indexOf(address);
            SpannableString ss = new SpannableString(fullContent);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#22C655"));
            ss.setSpan(foregroundColorSpan, end, end + start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(ss);
        } catch (Throwable throwable) {

        }
        // A null or empty configured label falls back to the bundled string resource. The cancel
        // label is handled the same way.
        String confirm = TextUtils.isEmpty(config.getConfirmButtonText()) ? getContext().getString(R.string.customer_trans_dialog_load_ride_go) : config.getConfirmButtonText();
        String cancel = TextUtils.isEmpty(config.getCancelButtonText()) ? getContext().getString(R.string.customer_trans_dialog_load_ride_cancel) : config.getCancelButtonText();

        button.getButton().setText(confirm);
        cancelBtn.setText(cancel);

        int width = DeviceUtil.getWidth();
        // The banner keeps a 375:160 ratio to the screen width. For example, width 1080 gives
        // 172800 / 375 = 460 after integer division. The cast below needs the image's parent to be
        // a LinearLayout.
        int height = width * 160 / 375;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) uxImageView.getLayoutParams();
        layoutParams.height = height;
        uxImageView.setLayoutParams(layoutParams);
        //加载默认底部图
        ImageLoader.from(uxImageView).placeholder(R.drawable.common_travel_default_logo).error(R.drawable.customer_dialog_load_ride_image).url(config.getGuidePhotoUrl()).show();
    }
}
