/*
 * Shows a single home-screen banner row in one of two modes: an order guide text, or a tip read
 * from HomeTipConfig. showGuide chooses the mode. Non-empty text shows the guide, while empty text
 * stores an empty guideText and falls through to showHomeTip. A cached non-empty guideText then
 * stops showHomeTip from replacing the guide. Both paths do nothing until setHomeFragment supplies
 * a fragment attached to an activity.
 */
package cn.belvivo.intercity.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.intercity.R;
import cn.belvivo.intercity.utils.LoginGate;
import cn.belvivo.intercity.utils.SafeClickListener;
import cn.belvivo.intercity.service.config.HomeTip;
import cn.belvivo.intercity.service.config.HomeTipConfig;

public class HomeGuideView extends LinearLayout {

    private View guideLayout;
    private UXImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    private HomeFragment homeFragment;

    /**
     * 缓存的引导文案
     */
    private String guideText;

    public HomeGuideView(Context context) {
        super(context);
        initViews();
    }

    public HomeGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Inflates the layout into this view itself and caches its four child views. Every constructor
     * calls this, so the fields are set before any show method runs.
     */
    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.ic_include_home_guide_layout, this);
        setOrientation(VERTICAL);
        guideLayout = findViewById(R.id.ll_home_guide);
        iconView = findViewById(R.id.iv_home_guide);
        titleView = findViewById(R.id.tv_home_guide);
        subtitleView = findViewById(R.id.tv_home_guide_sub);
    }
    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void showGuide(String text){
        // Returns before storing the text, so a call made while the fragment is missing or
        // detached leaves guideText unchanged.
        if(homeFragment == null || homeFragment.getActivity() == null){
            return;
        }
        this.guideText = text;
        // Null or empty text does not hide the view directly. guideText is now empty, so
        // showHomeTip passes its guard and shows the configured tip, or hides the view if there is
        // no tip.
        if(TextUtils.isEmpty(text)){
            showHomeTip();
        } else {
            setVisibility(VISIBLE);
            iconView.setImageResource(R.drawable.ic_icon_order);
            titleView.setText(text);
            titleView.setTextColor(getResources().getColor(R.color.ic_white));//白色文字
            titleView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_common_icon_more_black_small, 0);
            subtitleView.setVisibility(GONE);
            guideLayout.setBackgroundResource(R.drawable.ic_shape_a8a8b3_half_r16);
            // The listener replaces any tip listener set earlier on the same layout, because a
            // view keeps only one click listener. A click forwards to the fragment through
            // SafeClickListener.
            guideLayout.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeFragment.onGuideClick();
                }
            }));
        }
    }

    /**
     * 显示首页提醒
     */
    public void showHomeTip() {
        // Exits while a guide text is cached, so a direct call to this public method cannot
        // overwrite a guide that is showing.
        if(homeFragment == null || homeFragment.getActivity() == null || !TextUtils.isEmpty(guideText)){
            return;
        }
        // A null tip hides the view. Type 2 also hides it, and any other type shows the icon,
        // title and subtitle from the tip.
        final HomeTip tip = HomeTipConfig.getInstance().getHomeTip();
        if(tip != null){
            if(tip.getType() == 2){//不显示
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                ImageLoader.with(iconView).load(tip.getIconUrl()).show();
                titleView.setText(tip.getTitle());
                titleView.setTextColor(getResources().getColor(R.color.ic_color_ff28282d));//黑色文字
                // Clears the trailing arrow that the guide mode may have set, since both modes
                // reuse the same TextView.
                titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
                subtitleView.setText(tip.getSecTitle());
                // The guide mode hides the subtitle, so it has to be made visible again here.
                subtitleView.setVisibility(VISIBLE);
                guideLayout.setBackgroundResource(R.drawable.ic_shape_white_half_r16);
                guideLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the tip's url through H5Launcher. Any other type shows a
                        // call dialog, but only when a phone number is present; otherwise the
                        // click does nothing.
                        if (tip.getType() == 1) {
                            H5Launcher.open(tip.getUrl());
                        } else {
                            String phone = tip.getPhoneNumber();
                            if (!TextUtils.isEmpty(phone)) {
                                LoginGate.showCallDialog(getResources().getString(R.string.ic_confirm_check_address_failed_right), phone);
                            }
                        }
                    }
                });
            }
        } else {
            setVisibility(GONE);
        }
    }
}
