/*
 * Banner module that shares a route to a mini program. The layout's setters forward the share
 * config, a driver or passenger route and a click callback to its controller, and drop them when
 * controller is null. Controller sizes the banner image to the screen width and picks its artwork
 * by user type; ShareController attaches the tap that runs share(). share() notifies the callback
 * and, once a config is set, renders a route preview image for the user type. It then builds a
 * ShareModel from the config and hands both to MiniProgramShare. Cancel, failure and success all
 * delete cached files whose names start with mini_share_img_.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import cn.belvivo.common.DTO.ShareModel;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.entity.MiniShareConfig;
import cn.belvivo.rideshare.match.entity.driver.Route;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.utils.MiniProgramShare;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

public class ShareToMiniProgramLayout<C extends ShareToMiniProgramLayout.ShareController> extends BaseModuleLineaLayout<C> {

    public ShareToMiniProgramLayout(Context context) {
        super(context);
    }

    public ShareToMiniProgramLayout(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareToMiniProgramLayout(Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_share_to_mini_program;
    }

    @Override
    protected C createController() {
        // Unchecked cast: the created object is always a Controller, so a subclass that binds C to
        // another ShareController type has to override this method.
        return (C)new ShareToMiniProgramLayout.Controller(this, null);
    }

    public void setShareConfig(MiniShareConfig config) {
        // When controller is null the config is dropped, not kept for later.
        if (controller != null) {
            controller.setConfig(config);
        }
    }

    public void setDriverRoute(Route route) {
        if (controller != null) {
            controller.setDriverRoute(route);
        }
    }
    /**
     * Fully qualified because this passenger Route has the same simple name as the imported driver
     * Route.
     */
    public void setPassengerRoute( cn.belvivo.rideshare.match.entity.passenger.Route route) {
        if (controller != null) {
            controller.setPassengerRoute(route);
        }
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        if (controller != null) {
            controller.setShareClickListener(listener);
        }
    }

    public static class Controller extends ShareToMiniProgramLayout.ShareController<ShareToMiniProgramLayout> {
        public Controller(ShareToMiniProgramLayout layout, BasePresenter presenter) {
            super(layout, presenter);
        }

        @Override
        protected void initView() {
            // ShareController.initData attaches the click only when imageView is non-null, so it
            // depends on this assignment having been made first.
            this.imageView = findView(R.id.image);
        }

        @Override
        protected void initListener() {
            // Width is the screen width minus 16 dp on each side, and height keeps a 343:50 ratio.
            // For example, on a 1080 px screen where dpToPx(16) is 48, width is 984 and height is
            // 984 * 50 / 343 = 143 after integer division.
            int width = getScreenWidth() - dpToPx(16.0F)* 2;
            int height = width * 50 / 343;
            int marginLeft = dpToPx(16.0F);
            int marginTop = dpToPx(0.0F);
            int marginBottom = dpToPx(0.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            // Only the left margin is set; the right gap comes from the width being two margins
            // narrower than the screen.
            layoutParams.setMargins(marginLeft, marginTop,0,marginBottom );
            imageView.setLayoutParams(layoutParams);
        }

        @Override
        public void setConfig(MiniShareConfig config) {
            // super runs first so shareConfig is stored before the artwork changes. config must be
            // non-null, because getUserType is called on it.
            super.setConfig(config);
            // Type 2 gets img_banner_share_driver and type 1 gets img_banner_share; any other
            // value keeps the current image.
            if(config.getUserType() == 2 && getImageView() != null) {
                getImageView().setImageResource(R.drawable.img_banner_share_driver);
            }

            if(config.getUserType() == 1 && getImageView() != null) {
                getImageView().setImageResource(R.drawable.img_banner_share);
            }

        }
    }

    public static class ShareController<T extends BaseModuleLineaLayout> extends BaseModuleLineaLayout.BaseModuleController<T, BasePresenter> {
        /**
         * May be any View; getImageView returns it only when it is an ImageView, and null
         * otherwise.
         */
        protected View imageView;
        protected MiniShareConfig shareConfig;
        Route driverRoute;
        cn.belvivo.rideshare.match.entity.passenger.Route passengerRoute;
        ShareToMiniProgramLayout.OnShareClickListener shareClickListener;

        public ShareController(T host, BasePresenter presenter) {
            super(host, presenter);
        }

        public void setDriverRoute(Route driverRoute) {
            this.driverRoute = driverRoute;
        }
        public void setPassengerRoute(cn.belvivo.rideshare.match.entity.passenger.Route passengerRoute) {
            this.passengerRoute = passengerRoute;
        }

        @Override
        @CallSuper
        protected void initData() {
            // The tap is wired once, here. If imageView is still null at this point, share()
            // cannot be reached by a tap.
            if(this.imageView != null) {
                this.imageView.setOnClickListener(new ThrottledClickListener() {

                    @Override
                    protected void onThrottledClick(View v, long timeIntervalMillis) {
                        share();
                    }
                });
            }

        }

        protected ImageView getImageView() {
            return this.imageView instanceof ImageView?(ImageView)this.imageView:null;
        }

        protected void clearCacheImages(){
            // Scans only the top level of the app cache directory and deletes regular files with
            // the mini_share_img_ prefix. It does not enter subdirectories, and a null listing is
            // skipped.
            File dir = getHost().getContext().getCacheDir();
            if (dir.isDirectory()){
                File[] list = dir.listFiles();
                if (list != null && list.length != 0){
                    for (File file : list){
                        if (!file.isDirectory() && file.exists() && file.getName().startsWith("mini_share_img_")){
                            file.delete();
                        }
                    }
                }
            }
        }

        protected void share() {
            // The callback fires on every tap, even when no config is set and nothing is shared.
            if(shareClickListener != null) {
                shareClickListener.onShareClick();
            }

            if(shareConfig != null) {
                File imgFile = null;
                // User type 2 renders the passenger route and type 1 the driver route. When the
                // matching route is null, imgFile stays null and null is what MiniProgramShare
                // receives.
                if (shareConfig.getUserType() == 2 && passengerRoute != null) {
                    ShareToMiniProgramWidget preview = new ShareToMiniProgramWidget(host.getContext());
                    preview.showPassengerRoute(passengerRoute);
                    // The route id is turned into a string and passed to createShareImage.
                    imgFile = preview.createShareImage(passengerRoute.getRouteId() + "");
                }

                if (shareConfig.getUserType() == 1 && driverRoute != null) {
                    ShareToMiniProgramWidget preview = new ShareToMiniProgramWidget(host.getContext());
                    preview.showDriverRoute(driverRoute);
                    imgFile = preview.createShareImage(driverRoute.getRouteId() + "");
                }
                ShareModel shareModel = new ShareModel(2,shareConfig.getShareTitle(),shareConfig.getShareImg(),shareConfig.getShareContent(),
                        shareConfig.getShareUrl(),"",shareConfig.getMiniappId(),shareConfig.getShareUrl(),shareConfig.getMiniappType(),1);
                // Every outcome clears the prefixed cache files, so they last only until this
                // share call reports back.
                MiniProgramShare.share(findActivity(), shareModel, imgFile, new MiniProgramShare.ShareCallback() {
                    @Override
                    public void onCancel(@Nullable FlavourName flavourName) {
                        clearCacheImages();
                    }

                    @Override
                    public void onFailed(FlavourName flavourName, int i, String s) {
                        clearCacheImages();
                    }

                    @Override
                    public void onSuccess(FlavourName flavourName) {
                        clearCacheImages();
                    }
                });
            }

        }

        public void setShareClickListener(ShareToMiniProgramLayout.OnShareClickListener shareClickListener) {
            this.shareClickListener = shareClickListener;
        }

        @CallSuper
        public void setConfig(MiniShareConfig config) {
            // Overrides must call super, or share() finds no config and shares nothing.
            this.shareConfig = config;
        }
    }

    public interface OnShareClickListener {
        void onShareClick();
    }
}
