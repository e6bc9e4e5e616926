/*
 * Shows a home-page ad dialog in one of two modes: when specialAd is null, a CCCXHomeView carousel
 * over the given ad list, otherwise a single image for specialAd. createContentView builds the
 * chosen mode and sends clicks to AdDialogListener.onAdClick, deciding for each click whether the
 * dialog closes. show() sends onShow after the superclass shows the dialog. The dismiss listener
 * registered in the constructor sends onClose and stops the carousel's auto-scroll. The
 * page-change listener gets the carousel's page changes, or a single selection at position 0 in
 * special mode.
 */
package cn.belvivo.common.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.event.TrackEvent;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.R;
import cn.belvivo.common.utils.FoldScreenUtil;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;
import java.util.List;

/**
 * 首页广告弹框
 */
@TrackEvent(eventId = "E048215")
public class HomeAdDialog extends UXMiddleDialog implements DialogInterface.OnDismissListener {

    public interface AdDialogListener {
        /**
         * 广告点击事件
         */
        void onAdClick(int pos, AdInfo adInfo);

        /**
         * 弹框显示时回调
         */
        void onShow();

        /**
         * 弹框关闭事件
         */
        void onClose();
    }

    /**
     * Ads fed to the carousel; its size takes part in the dismiss decision, since with a single ad
     * every click closes the dialog.
     */
    private List<AdInfo> adList;
    private AdDialogListener listener;
    private CCCXHomeView homeView;
    /**
     * When non-null at view creation, the carousel is hidden and this ad is shown alone as a
     * full-size image.
     */
    private AdInfo specialAd;

    private UXImageView specialAdView;
    private CCCXHomeView.OnAdPageChangeListener pageChangeListener;

    public HomeAdDialog(@NonNull Context context, List<AdInfo> adInfos,
                        AdDialogListener listener,
                        CCCXHomeView.OnAdPageChangeListener pageChangeListener) {
        super(context);
        this.adList = adInfos;
        this.listener = listener;
        this.pageChangeListener = pageChangeListener;
        // Registers the dialog itself so that closing it by any dismiss call runs onDismiss.
        setOnDismissListener(this);

    }

    /**
     * 调整专属广告大小
     */
    private void adjustSpecialAdSize() {
        try {
            CommonUtil.getContext().getResources().getDisplayMetrics();
            // The width is 77% of the owner activity's fold-aware width, and the height keeps a
            // 3:4 ratio, e.g. 1080 px gives 831 px wide and 1107 px tall. A non-positive width
            // keeps the layout's own size, and any exception is only printed.
            int windowWidth = (int)(0.77f*FoldScreenUtil.getFoldAwareWidth(getOwnerActivity()));
            if (windowWidth > 0) {
                ViewGroup.LayoutParams layoutParams = specialAdView.getLayoutParams();
                layoutParams.width = windowWidth;
                layoutParams.height = (int) (windowWidth * 1.333f);
                specialAdView.setLayoutParams(layoutParams);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_home_ad_dialog_main_ad, null);
        homeView = (CCCXHomeView) view.findViewById(R.id.paltform_hav);
        if (FoldScreenUtil.isFoldable()) {
            // On foldables the carousel gets a fixed 250×356 dp size; the cast needs its parent to
            // be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeView.getLayoutParams();
            layoutParams.width = SizeUtil.dpToPx(250);
            layoutParams.height = SizeUtil.dpToPx(356);
            homeView.setLayoutParams(layoutParams);
        }
        specialAdView = (UXImageView) view.findViewById(R.id.platform_ad_special_ad_view);
        if (specialAd  == null) {
            Logger3.i("HomeAdDialog", "mSpecialAd == null");
            specialAdView.setVisibility(View.GONE);
            homeView.setOnPageChangeListener(pageChangeListener);
            homeView.setData(adList);
            homeView.setOnItemClickListener(new CCCXHomeView.OnAdClickListener() {
                @Override
                public void onItemClick(int pos, AdInfo adInfo) {
                    // The host is told of the click before the dismiss decision, so it hears of it
                    // even when the dialog stays open.
                    listener.onAdClick(pos, adInfo);
                    // A single ad or an ad with no link closes the dialog. Otherwise it closes
                    // only if the link's uxapp_info query parameter is JSON whose target contains
                    // special/home or platform/homepage, e.g. {"target":"x/platform/homepage"}
                    // dismisses, while any other target leaves the carousel open.
                    if (adList.size() == 1 || TextUtils.isEmpty(adInfo.getLinkUrl())) {
                        HomeAdDialog.this.dismiss();
                    } else if(!TextUtils.isEmpty(adInfo.getLinkUrl())){
                        try {
                            String linkUrl = Uri.parse(adInfo.getLinkUrl()).getQueryParameter("uxapp_info");
                            String target = JSON.parseObject(linkUrl).getString("target");

                            if (!TextUtils.isEmpty(target)) {
                                if (target.contains("special/home")
                                        || target.contains("platform/homepage")) {
                                    HomeAdDialog.this.dismiss();
                                    Logger2.log("HOMEADDIALOG", "dismiss");
                                } else {
                                    Logger2.log("HOMEADDIALOG", target);
                                }
                            } else {
                                Logger2.log("HOMEADDIALOG", target);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.log("HOMEADDIALOG", e.getMessage());
                        }
                    }
                }
            });
        } else {
            homeView.setVisibility(View.GONE);
            adjustSpecialAdSize();
            // In special mode a tap reports position 0 and always closes the dialog.
            specialAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(0, specialAd);
                    HomeAdDialog.this.dismiss();
                }
            });
            pageChangeListener.onAdSelected(0, specialAd);
            String imgUrl = specialAd.getMaterialUrl();
            // Shows the loading placeholder first; the real image only replaces it after the
            // download below succeeds.
            ImageLoader.from(specialAdView)
                    .autoPlay(true)
                    .placeholder(R.drawable.common_home_ad_loading_placehold)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .show();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Downloads the image into the app cache directory and loads that local file with
                // caching off. It is applied only if the dialog is still showing, so a download
                // that finishes after dismissal changes nothing. An empty URL keeps the
                // placeholder.
                DownloadUtil.download(CommonUtil.getContext().getCacheDir(), imgUrl, new DownloadCallback() {
                    @Override
                    public void onSuccess(File file) {

                        if (isShowing()) {
                            ImageLoader.from(specialAdView)
                                    .autoPlay(true)
                                    .progressiveRender(true)
                                    .useCache(false)
                                    .scaleType(ImageView.ScaleType.FIT_XY)
                                    .localFile(file)
                                    .show();
                        }
                    }

                });
            }


        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (listener != null) {
            listener.onClose();
        }
        // Stops the carousel's auto-scroll once the dialog has closed.
        homeView.stopAutoScroll();
    }

    @Override
    public void show() {
        // onShow is sent only after the superclass has shown the dialog.
        super.show();
        if (listener != null) {
            listener.onShow();
        }
    }
}
