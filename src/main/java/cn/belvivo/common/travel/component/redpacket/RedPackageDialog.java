/*
 * A centred red-packet dialog that loads one remote image, sized to the screen, and closes only
 * through its close view or the image. The caller sets redPackage, and optionally the listener and
 * ids, through the chained setters before the dialog is shown. onCreate then binds the views and
 * starts the image load. If the load fails, the image URL is reported through trackLoadFail.
 */
package cn.belvivo.common.travel.component.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.f_2;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.RedPackage;

import travel.common.R;

import java.util.HashMap;

/**
 * 红包弹窗
 */

public class RedPackageDialog extends UXMiddleDialog implements View.OnClickListener {

    private UXImageView imageView;

    private RedPackage redPackage;

    private ImageClickListener clickListener;

    public String activityId;
    public String order;
    /**
     * These values are filled only by setActivityId, setOrder and setOrderType.
     */
    public int orderType;

    public interface ImageClickListener {

        void onImageClick();

    }

    public RedPackageDialog(@NonNull Context context) {
        super(context);

        // Touching outside and pressing back are both turned off, so onClick is the only way to
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    private void trackLoadFail(String url) {
        HashMap<String, String> trackData = new HashMap<>();
        trackData.put("imageURL", url);

        // The failed URL is sent under the key imageURL, together with the fixed event code shown.
        f_2.C("F000031", null, trackData);
    }


    /**
     * redPackage must be set before onCreate runs, because its getMaterialUrl is read here without
     * a null check.
     */
    private void loadImage() {
        HashMap trackData = new HashMap();
        trackData.put("activityId", activityId + "");
        trackData.put("order", order + "");
        trackData.put("order_type", orderType + "");

        belvivo.sdk.uximage.f_2.b request = belvivo.sdk.uximage.f_2.f(imageView);
        request.d(true);
        request.c(true);

        // The image is drawn with FIT_XY, so it fills the box that initViews sizes to a 3:4 ratio.
        request.u(ImageView.ScaleType.FIT_XY);
        request.n(R.drawable.common_travel_default_logo);
        request.g(R.drawable.common_travel_ad_load_fail);

        request.l(redPackage.getMaterialUrl());
        // The callback acts only when its first argument is false; it then passes the reported URL
        // to trackLoadFail.
        request.e(new belvivo.sdk.uximage.a() {
            @Override
            public void a(boolean isSuccess, String url, String info) {
                if (!isSuccess) {
                    trackLoadFail(url);
                }
            }
        });
        request.w();
    }

    private void initViews() {
        imageView = (UXImageView) findViewById(R.id.iv_image);
        // The resize is posted so that it runs after the view is attached and its layout params
        // exist.
        imageView.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // For example, a width of 1080 gives 777.6, so the width is set to 777. The height
                // is computed from the unrounded 777.6 as 777.6 / 3 * 4 = 1036.8, which becomes
                // 1036.
                double width = DeviceUtil.getWidth() * 0.72;
                layoutParams.width = (int) width;
                layoutParams.height = (int) (width / 3d * 4d);
                imageView.setLayoutParams(layoutParams);

            }
        });

        findViewById(R.id.fl_close_view).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public RedPackageDialog setPageType(int pageType) {
        return this;
    }

    public RedPackageDialog setAdInfo(AdInfo adInfo) {
        return this;
    }

    public RedPackageDialog setDuration(int time) {
        return this;
    }

    public RedPackageDialog setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public RedPackageDialog setOrder(String order) {
        this.order = order;
        return this;
    }

    public RedPackageDialog setOrderType(int type) {
        this.orderType = type;
        return this;
    }

    public RedPackageDialog setRedPackage(RedPackage redPackage) {
        this.redPackage = redPackage;
        return this;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_red_activity, null);
    }

    @Override
    public void onClick(View v) {
        // The listener is notified before the dialog dismisses itself. With no listener set, a tap
        // on the image just closes the dialog.
        if (v.getId() == R.id.iv_image) {
            if (clickListener != null) {
                clickListener.onImageClick();
            }

            dismiss();
        } else if (v.getId() == R.id.fl_close_view) {

            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadImage();
    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
