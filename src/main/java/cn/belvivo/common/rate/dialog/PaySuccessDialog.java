/*
 * Shows a non-cancelable dialog with one remote image sized from the screen width. Tapping the
 * image dispatches the jump URL, tracks a click and dismisses the dialog; the close area only
 * dismisses. The show and click events carry the same four fields from ExtendInfo and are sent
 * only when ExtendInfo exists. A failed image load reports the image URL.
 */
package cn.belvivo.common.rate.dialog;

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
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.PaySuccessDialogDTO;

import java.util.HashMap;

/**
 * 支付成功弹窗
 */
public class PaySuccessDialog extends UXMiddleDialog implements View.OnClickListener {

    private PaySuccessDialogDTO dialogData;

    private UXImageView imageView;

    public PaySuccessDialog(@NonNull Context context, PaySuccessDialogDTO dto) {
        super(context);
        this.dialogData = dto;
        // The back key and outside taps are both disabled, so only the close view or the image can
        // end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_pay_success_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must follow initView, because loadImage targets the imageView found there.
        loadImage();
        if (this.dialogData != null && this.dialogData.getExtendInfo() != null) {
            PaySuccessDialogDTO.ExtendInfo extendInfo = this.dialogData.getExtendInfo();
            HashMap<String, String> params = new HashMap<>();
            params.put("advertisement", extendInfo.getPositionId());
            params.put("city", extendInfo.getCityCode());
            params.put("positionCode", extendInfo.getPosition());
            params.put("campaignsId", extendInfo.getCampaignsId());
            TrackUtil2.show("C201012", null, params);
        }
    }

    private void initView() {
        imageView = findViewById(R.id.iv_image);
        // Posted so the resize runs in a later pass on the UI thread, not during onCreate.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams p = imageView.getLayoutParams();
                // Width is 83.2% of the device width, and height is 1.39 times that unrounded
                // width. Example: 1080 px gives 898 px wide and about 1248 px high.
                double width = DeviceUtil.getWidth() * 0.832;
                p.width = (int) width;
                p.height = (int) (width * 1.39f);
                imageView.setLayoutParams(p);
            }
        });
        findViewById(R.id.fl_close_view).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    private void loadImage() {
        // A null DTO or an empty URL skips loading, so no failure event is sent.
        if (this.dialogData == null || TextUtils.isEmpty(this.dialogData.getImageUrl())) {
            return;
        }
        ImageLoader.from(imageView)
                .fade(true)  // 设置是否过度动画
                .circle(false)  // 设置是否需要加载圆图
                .scaleType(ImageView.ScaleType.FIT_XY) // 设置ScaleType裁剪类型
                .placeholder(R.drawable.common_travel_default_logo) // 加载中显示图片
                .error(R.drawable.common_travel_ad_load_fail) // 加载失败显示图片
                .url(dialogData.getImageUrl()) // 网络图片设置
                .callback(new ImageResultCallback() {
                    @Override
                    public void onResult(boolean result, String imageUrl, String imagePath) {
                        if (!result) {
                            trackImageLoadFailure(imageUrl);
                        }
                    }
                }).show();
    }

    /**
     * 图片加载失败埋点上报
     */
    private void trackImageLoadFailure(String imageUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imageURL", imageUrl);
        TrackUtil2.show("F000031", null, params);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_image) {
            if (dialogData != null) {
                Router.dispatch(dialogData.getJumpUrl());
                if (dialogData.getExtendInfo() != null) {
                    PaySuccessDialogDTO.ExtendInfo extendInfo = dialogData.getExtendInfo();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("advertisement", extendInfo.getPositionId());
                    params.put("city", extendInfo.getCityCode());
                    params.put("positionCode", extendInfo.getPosition());
                    params.put("campaignsId", extendInfo.getCampaignsId());
                    TrackUtil2.click("C201013", null, params);
                }
            }
            dismiss();
        } else if (v.getId() == R.id.fl_close_view) {
            dismiss();
        }
    }
}
