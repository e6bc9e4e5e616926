/*
 * Driver verification entry built from an inflated layout. It has an image that, for a logged-in
 * user, records a tracking event and routes to the verification H5 page, and a rule link that
 * opens a web view. Each constructor runs initViews, so auditImageView is bound before loadImage
 * is called. loadImage then resizes the image and loads the picture into it.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * 司机认证按钮
 */
public class RsDriverAuditButtonView extends LinearLayout {

    /**
     * Bound in initViews. loadImage relies on it and on the layout params it got from the inflated
     * XML.
     */
    private UXImageView auditImageView;

    public RsDriverAuditButtonView(Context context) {
        super(context);
        initViews();
    }

    public RsDriverAuditButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RsDriverAuditButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The layout is inflated without a parent, so the root's XML layout params are dropped.
        // addView below gives it this LinearLayout's default params instead.
        View v = inflater.inflate(R.layout.rs_layout_driver_audit_button, null, false);
        auditImageView = v.findViewById(R.id.rs_driver_audit_button_iv);
        auditImageView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in are sent to the login. Neither the event
                // tracking nor the navigation to the H5 page happens for them.
                if (!UserPrefs.isLogin()) {
                    RideshareUtils.login();
                    return;
                }

                // 认证司机
                TrackUtil2.trackEvent("S008042", null);
                // The relative page path and its fixed query string are turned into a full address
                // by buildUrlWithHost, and the result goes to the web view route under the "url"
                // key.
                Router.buildPostcard("/uxwebview/webview")
                        .withString("url", H5UrlBuilder.buildUrlWithHost("lift-h5/driver-auth/index?isUpdate=false&faceFlag=1")).navigation();
            }
        }));

        // Unlike the image, the rule link does no login check, and its address is built from
        // EnvHelper's base H5 host.
        v.findViewById(R.id.rs_driver_audit_button_tv_rule).setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 身份审核规则
                H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + "share-car/authRule");
            }
        }));
        addView(v);
    }

    /**
     * 加载图片并设置高度
     */
    public void loadImage(String url,int h5Height) {
        // The existing params object is changed in place and then set again so the next layout
        // pass picks up the new height. h5Height is taken as a raw pixel value.
        auditImageView.getLayoutParams().height = h5Height;
        auditImageView.setLayoutParams(auditImageView.getLayoutParams());

        // CENTER_CROP fills the resized view and crops the picture rather than stretching it.
        ImageLoader.from(auditImageView)
                .url(url)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .fade(true)
                .show();
    }

}
