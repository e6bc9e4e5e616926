/*
 * Shows a center row with either a static icon or a looping Lottie animation, a title, an action
 * label and a description, plus three share buttons. The constructors inflate the layout and wire
 * the buttons, and setItemStyle fills the row. A tap reads data, which yields share text and a
 * link only when it is an OrderTravelInfo, and passes them with a media code to MiniProgramShare
 * on the foreground activity.
 */
package cn.belvivo.rideshare.order.detail.center;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.DTO.ShareModel;
import cn.belvivo.rideshare.utils.MiniProgramShare;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.ForegroundTracker;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class CenterShareItem<T> extends RelativeLayout implements View.OnClickListener {
    protected ImageView iconView;
    protected LottieAnimationView animationView;
    protected TextView titleView;
    protected ImageView titleIconView;
    protected TextView actionView;
    protected TextView contentTextView;
    /**
     * Holds what inflate returns; because the layout is attached to this view as its parent, that
     * is this view itself.
     */
    private View rootView;
    protected String itemId;
    protected T data;

    public CenterShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenterShareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from both constructors, so every view field is set before setItemStyle or a click uses
     * it, and all three share buttons route to onClick.
     */
    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rs_item_center_share, this);
        iconView = rootView.findViewById(R.id.rs_center_icon);
        animationView = rootView.findViewById(R.id.rs_center_animation);
        titleView = rootView.findViewById(R.id.rs_center_title);
        titleIconView = rootView.findViewById(R.id.rs_center_title_icon);
        actionView = rootView.findViewById(R.id.rs_center_action);
        contentTextView = rootView.findViewById(R.id.rs_center_content);
        rootView.findViewById(R.id.rs_safety_share_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.rs_safety_share_friend).setOnClickListener(this);
        rootView.findViewById(R.id.rs_safety_share_sina).setOnClickListener(this);
    }


    public void setItemStyle(int titleRes, int descRes, int drawbalRes, int actionRes, int trailRes) {
        setItemStyle(titleRes, descRes, drawbalRes, 0, actionRes, trailRes);
    }


    /**
     * A positive lottieRes loops the animation forever and hides the icon. Zero or less shows
     * drawbalRes and pauses any running animation before hiding it, so a hidden animation is not
     * left playing. trailRes 0 leaves the title icon as it was, and actionRes 0 hides the action
     * label, which nothing here shows again.
     */
    public void setItemStyle(int titleRes, int descRes, int drawbalRes, int lottieRes, int actionRes, int trailRes) {
        if (lottieRes > 0) {
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.setAnimation(lottieRes);
            animationView.setImageAssetsFolder("lottie");
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(drawbalRes);
            iconView.setVisibility(View.VISIBLE);
            if (animationView.isAnimating()) {
                animationView.pauseAnimation();
            }
            animationView.setVisibility(View.GONE);
        }
        titleView.setText(titleRes);
        if (trailRes != 0) {
            titleIconView.setImageResource(trailRes);
        }
        if (actionRes != 0) {
            actionView.setText(actionRes);
        } else {
            actionView.setVisibility(View.GONE);
        }
        contentTextView.setText(descRes);
    }


    public View getView() {
        return rootView;
    }

    public void setId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setActionTextColor(int color) {
        actionView.setTextColor(color);
    }

    /**
     * Title, text and link are read on every tap, so they follow the current data. The button id
     * picks the media code: rs_safety_share_wechat 2, rs_safety_share_friend 3,
     * rs_safety_share_sina 1. Any other id builds the values but shares nothing.
     */
    @Override
    public void onClick(View view) {
        String title = rootView.getContext().getString(R.string.rs_share_title);
        String desc = getShareContent();
        String url = getShareUrl();
        if (view.getId() == R.id.rs_safety_share_wechat) {
            share(2, title, desc, url);
        } else if (view.getId() == R.id.rs_safety_share_friend) {
            share(3, title, desc, url);
        } else if (view.getId() == R.id.rs_safety_share_sina) {
            share(1, title, desc, url);
        }
    }

    /**
     * Returns without sharing when no foreground activity is known. Otherwise the model gets the
     * media code, title, description and link, with the remaining arguments empty, null or 0.
     */
    private void share(int media, String title, String desc, String url) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        ShareModel model = new ShareModel(media, title, "", desc, url, "", null, null, 0, 0);
        MiniProgramShare.share(activity, model, null, null);
    }


    private String getShareContent() {
        if (data instanceof OrderTravelInfo) {
            OrderTravelInfo orderTravelInfo = (OrderTravelInfo) data;
            return orderTravelInfo.getShareContent();
        }
        return "";
    }

    private String getShareUrl() {
        String shareUrl = "";
        if (data instanceof OrderTravelInfo) {
            OrderTravelInfo orderTravelInfo = (OrderTravelInfo) data;
            shareUrl = orderTravelInfo.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl) && !shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")) {
                if (shareUrl.startsWith("/")) {
                    shareUrl = shareUrl.substring(1);
                }
                shareUrl = EnvHelper.getBaseH5() + shareUrl;
            }
        }
        return shareUrl;
    }

    private int getStatus() {
        if (data instanceof OrderTravelInfo) {
            OrderTravelInfo orderDetail = (OrderTravelInfo) data;
            return orderDetail.getRouteStatus();
        }
        return 0;
    }

    private Activity getTopActivity() {
        return ForegroundTracker.getCurrentActivity();
    }
}
