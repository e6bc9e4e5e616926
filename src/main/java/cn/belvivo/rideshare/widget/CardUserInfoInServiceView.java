/*
 * Shows the other party of an in-service order as a card with an avatar, a name line, a rating
 * and, for the non-passenger case, an optional verification badge. The constructors inflate the
 * card layout and keep references to its views. bindData then fills those views from one
 * OrderTravelInfo and puts a click handler on the whole card. A click either routes to a user-info
 * page or shows a toast, depending on the role flag and the vendor value. bindData must run after
 * construction and may run again to rebind, and each call replaces the click handler.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * desc :服务中用户信息module
 */
public class CardUserInfoInServiceView extends FrameLayout {

    private TextView nameText;
    private UXImageView authIcon;
    private TextView starText;
    private UXImageView avatarView;
    private View rootView;
    private View bottomLayout;

    public CardUserInfoInServiceView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CardUserInfoInServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardUserInfoInServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent, so its root's XML layout params are dropped and
        // the wrap-content params passed to addView below are used instead.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rs_card_userinfo_inservice_view, null, false);
        avatarView = (UXImageView) rootView.findViewById(R.id.rs_card_userinfo_inservice_iv_avatar);
         authIcon = (UXImageView) rootView.findViewById(R.id.rs_card_userinfo_inservice_tv_authentication);
        nameText = (TextView) rootView.findViewById(R.id.rs_card_userinfo_inservice_tv_name);
        starText = (TextView) rootView.findViewById(R.id.rs_card_userinfo_inservice_tv_star);
        bottomLayout = rootView.findViewById(R.id.rs_card_userinfo_inservice_ll_bottom);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }

    /**
     * isPassenger chooses both the fields that make up the name line and the role sent on click;
     * info must not be null, because its getters are called without a check.
     */
    public void bindData(final OrderTravelInfo info, final boolean isPassenger) {
        if (isPassenger) {
            nameText.setText(info.getUserName());
            authIcon.setVisibility(GONE);
        } else {
            // For the other role the name line joins brand and color with a middle dot, so brand
            // "X" and color "white" give "X·white".
            nameText.setText(String.format("%s·%s", info.getCarBrand(), info.getCarColor()));
            // The badge is hidden first and shown only when an icon url is present, so rebinding
            // with an empty url does not leave an earlier badge on screen.
            authIcon.setVisibility(GONE);
            if (!TextUtils.isEmpty(info.getVendorAuthIcon())){
                authIcon.setVisibility(VISIBLE);
                ImageLoader.from(authIcon)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .url(info.getVendorAuthIcon())
                        .show();

            }
        }
        // Each bind sets a new listener wrapped in ThrottledClickListener, replacing the one from
        // any earlier bind.
        setOnClickListener(new ThrottledClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                TrackUtil2.click("S003013", "", null);
                // A passenger always opens the user page; for the other role the page opens only
                // when the vendor value is 1 or less, otherwise a toast is shown; the role extra
                // is 1 for a passenger and 2 otherwise.
                if (isPassenger || info.getVendor() <= 1) {
                    Router.buildPostcard("/frbusiness/other_user_info?needLogin=1")
                            .withString("userId", String.valueOf(info.getUserId()))
                            .withInt("role", isPassenger ? 1 : 2)
                            .navigation();
                } else {
                    ToastUtil.showMessage(getContext().getString(R.string.rs_cant_see_driver_info));
                }
            }
        }));
        starText.setText(String.valueOf(info.getStar()));
        // The avatar is cropped to a circle, shows the hold-head drawable while loading and falls
        // back to the default head if the url fails.
        ImageLoader.from(avatarView)
                .circle()
                .error(R.drawable.rs_default_head)
                .placeholder(R.drawable.rs_hold_head)
                .url(info.getUserIcon())
                .show();


    }
}
