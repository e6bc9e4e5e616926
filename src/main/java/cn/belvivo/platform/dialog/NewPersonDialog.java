/*
 * Shows an ad image in a centered dialog: createContentView picks a foldable or regular layout,
 * sizes the image, and downloads the ad material into the external cache while a loading view
 * runs. On success the file is shown and the callback gets onAdShown; on failure the dialog
 * closes. Clicking the image reports onAdClick and dismisses. onDismiss cancels a download that is
 * still pending and reports onClose, with loadingSubscription as the state linking the download to
 * dismissal.
 */
package cn.belvivo.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.ui.loading.UXUIPointsLoadingView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.platform.R;

import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;

import rx.Subscription;

public class NewPersonDialog extends UXMiddleDialog implements DialogInterface.OnDismissListener {
    private final AdInfo adInfo;
    private Subscription loadingSubscription;
    private final Callback callback;

    public NewPersonDialog(@NonNull Context context, AdInfo adInfo, Callback callback) {
        super(context);
        this.adInfo = adInfo;
        this.callback = callback;
        // Listening to itself means close button, image click, download failure and any other
        // dismissal all run onDismiss, which cancels a pending download and reports onClose.
        setOnDismissListener(this);
    }

    @Override protected View createContentView() {
        Logger2.log("NewPersonDialog", "显示新人弹窗");
        View contentView;
        if(FoldScreenUtil.isFoldable()){
            contentView = LayoutInflater.from(mContext).inflate(R.layout.platform_dialog_new_person_fold, null);
        }else{
            contentView = LayoutInflater.from(mContext).inflate(R.layout.platform_dialog_new_person, null);
        }

        UXImageView uxImageView = contentView.findViewById(R.id.paltform_new_person_uximage);
        UXUIPointsLoadingView loadingView = contentView.findViewById(R.id.paltform_new_person_loading);

        ViewGroup.LayoutParams layoutParams = uxImageView.getLayoutParams();
        // Width is 82% of the device width and height 1.4 times that width; on a 1080 px wide
        // screen this gives 885 by 1239 px.
        layoutParams.width = (int) (DeviceUtil.getWidth() * 0.82);
        layoutParams.height = (int) (layoutParams.width * 1.4);
        uxImageView.setLayoutParams(layoutParams);

        loadingView.startLoading();

        loadingSubscription = DownloadUtil.download(this.mContext.getExternalCacheDir(), adInfo.getMaterialUrl(), new DownloadCallback() {
            @Override public void onSuccess(File file) {
                // Clearing the field first tells onDismiss there is no download left to cancel.
                loadingSubscription = null;
                loadingView.stopAnimation();

                // The download can finish after the dialog has closed; then the image is not
                // loaded and onAdShown is not reported.
                if (!isShowing()) return;

                ImageLoader.from(uxImageView).setEnabledFlag(true).setFile(file).show();
                loadingView.setVisibility(View.GONE);
                uxImageView.setVisibility(View.VISIBLE);

                if (callback != null) {
                    callback.onAdShown(adInfo);
                }
            }

            @Override public void onFailed(int errorCode, String errorMessage) {
                loadingSubscription = null;
                loadingView.stopAnimation();
                if (!isShowing()) return;
                dismiss();
            }
        });

        uxImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClick(adInfo);
                }

                dismiss();
            }
        });

        View closeView = contentView.findViewById(R.id.paltform_new_person_iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }

    @Override public void dismiss() {
        // An exception from closing is caught and printed, so a dismissal that fails does not
        // propagate to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // A non-null subscription means the download has not finished yet, so it is unsubscribed
        // before the dialog goes away.
        if (loadingSubscription != null) {
            loadingSubscription.unsubscribe();
            loadingSubscription = null;
        }

        if (callback != null) {
            callback.onClose();
        }
    }


    @Override public void show() {
        super.show();
    }

    public interface Callback {
        void onAdShown(AdInfo adInfo);
        void onAdClick(AdInfo adInfo);
        void onClose();
    }
}
