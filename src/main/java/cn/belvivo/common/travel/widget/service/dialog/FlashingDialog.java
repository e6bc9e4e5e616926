/*
 * Shows a centred dialog with a vehicle's plate number and a car image in one of two states:
 * hazard lights being switched on (close icon and normal image) or already on (confirm button with
 * a five-second countdown and the flashing image). Callers pass the plate, both image URLs and a
 * tracking value at construction, and may call setFlashing before or after the dialog is created.
 * onCreate looks up the views, binds the plate and calls refreshState; later setFlashing calls
 * refresh only once the views exist. The countdown is a Runnable reposted on a Handler each second
 * until it dismisses the dialog, and onStop removes any pending tick.
 */
package cn.belvivo.common.travel.widget.service.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackHelper;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

import java.util.HashMap;
import java.util.Map;

public class FlashingDialog extends UXMiddleDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView plateFirstView;
    private TextView plateRestView;
    private UXImageView carImageView;
    private ImageView closeView;
    private TextView confirmView;
    private Handler handler;
    private boolean flashing;


    private String plateNumber;
    private String normalImageUrl;
    private String flashingImageUrl;
    private String trackParam;

    private long countdownMillis;//倒计时剩余毫秒数

    /**
     * Ticks once per second and returns without reposting if flashing was cleared. Starting from
     * 5000 ms it shows 4s, 3s, 2s and 1s, then dismisses on the fifth tick when the value reaches
     * 0. It reposts only while confirmView is set.
     */
    private Runnable countdownTask=new Runnable() {
        @Override
        public void run() {
            if (!flashing) {
                return;
            }
            countdownMillis=countdownMillis - 1000;
            if (countdownMillis <= 0) {
                dismiss();
            } else {
                if (confirmView != null) {
                    confirmView.setText("知道了(" + countdownMillis / 1000 + "s)");
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public FlashingDialog(@NonNull Context context,  String plateNumber, String normalImageUrl, String flashingImageUrl,String trackParam) {
        super(context);
        this.plateNumber = plateNumber;
        this.normalImageUrl = normalImageUrl;
        this.flashingImageUrl = flashingImageUrl;
        this.trackParam=trackParam;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Splits the plate so the first character gets its own view, e.g. "AB123" becomes "A" and
     * "B123", and a one-character plate leaves the rest empty. Null or empty plates leave both
     * views untouched, and only the rest view gets the Bebas typeface.
     */
    private void bindPlateNumber() {
        if (TextUtils.isEmpty(plateNumber))
            return;
        String first, rest;
        if (plateNumber.length() > 1) {
            first = plateNumber.substring(0, 1);
            rest = plateNumber.substring(1);
        } else {
            first = plateNumber;
            rest = "";
        }
        UXFontUtils.setBebasRegularTypeface(plateRestView);
        plateFirstView.setText(first);
        plateRestView.setText(rest);
    }

    /**
     * Must run after onCreate because it uses the views and the handler. Entering the flashing
     * state restarts the countdown at 5 s, and removing the pending task first keeps repeated
     * calls from running two chains that tick twice a second. The non-flashing branch does not
     * cancel the task, but the next tick returns because flashing is false.
     */
    private void refreshState() {
        String imageUrl = normalImageUrl;
        if (flashing) {
            titleView.setText("车辆双闪已开启");
            imageUrl = flashingImageUrl;
            closeView.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            countdownMillis=5*1000;
            confirmView.setText("知道了(" + countdownMillis / 1000 + "s)");
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        } else {
            titleView.setText("正在为您开启双闪");
            closeView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
        }
        ImageLoader.with(carImageView)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .useMemoryCache(true).useDiskCache(true)
                .load(imageUrl)
                .show();
    }

    public boolean isFlashing() {
        return this.flashing;
    }

    /**
     * Only stores the URLs; the image already shown is not reloaded until the next refreshState.
     */
    public void setImageUrls(String normalImageUrl, String flashingImageUrl) {
        this.normalImageUrl = normalImageUrl;
        this.flashingImageUrl = flashingImageUrl;
    }

    public void setFlashing(boolean flashing) {
        this.flashing = flashing;
        // Before onCreate the views are null, so only the flag is stored and onCreate applies it.
        if (titleView != null) {
            refreshState();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_dialog_flashing, null);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon sends a tracking event, with trackParam as "param1"; the confirm
        // button just dismisses.
        if (v.getId() == R.id.iv_close) {
            dismiss();
            Map<String, String> map=new HashMap<>();
            map.put("param1",trackParam);
            TrackHelper.sendEvent("F055809",null,map);
        } else if (v.getId() == R.id.tv_btn) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the looper of the thread running onCreate, so countdown
        // ticks run on that thread.
        handler =new Handler();
        titleView = findViewById(R.id.tv_title);
        plateFirstView = findViewById(R.id.tv_car_number1);
        plateRestView = findViewById(R.id.tv_car_number2);
        carImageView = findViewById(R.id.iv_car_img);
        closeView =findViewById(R.id.iv_close);
        confirmView = findViewById(R.id.tv_btn);

        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        bindPlateNumber();
        // Applies the initial flag, so a dialog created already flashing starts its countdown as
        // soon as it is created.
        refreshState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps a pending tick from firing after the dialog is stopped.
        handler.removeCallbacks(countdownTask);
    }
}
