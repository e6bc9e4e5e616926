package cn.belvivo.common.module.sos.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.module.sos.enums.SecurityBizType;

import belvivo.sdk.track.SdkTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The safety-center entry of the trip pages: a title and an optional subtitle (or message count)
 * of the trip's safety state. A tap hands the button type to the listener (0 is the entry itself);
 * the track info set by the page is kept with it.
 */
public class SafeCenterViewV2 extends LinearLayout {

    public static final int BUTTON_ENTRY = 0;

    private final TextView titleView;
    private final TextView subTitleView;
    private ButtonClickListener buttonClickListener;
    private SecurityBizType bizType;
    private String tripNo;
    private String triggerNode;
    private String skinName;
    private String pageId;
    private String businessType;
    private String businessNo;
    private String startTypeCode;
    private String startTypeDesc;
    private String startTitle;
    private String startScene;

    public SafeCenterViewV2(Context context) {
        this(context, null);
    }

    public SafeCenterViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setText("安全中心");
        addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setVisibility(GONE);
        addView(subTitleView);
        super.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(BUTTON_ENTRY);
            }
        });
    }

    /**
     * @param title    replaces the default title when not empty
     * @param subTitle second line (for example the time of the last message); hidden when empty
     * @param extra    appended to the second line (for example a message count); may be null
     */
    public void updateSafeCenterData(SecurityBizType bizType, String tripNo, String title, String subTitle, String extra) {
        this.bizType = bizType;
        this.tripNo = tripNo;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String second = (subTitle == null ? "" : subTitle) + (extra == null ? "" : extra);
        subTitleView.setText(second);
        subTitleView.setVisibility(TextUtils.isEmpty(second) ? GONE : VISIBLE);
    }

    public void setTriggerNode(String triggerNode) {
        this.triggerNode = triggerNode;
    }

    public void setClickButtonListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setMessageUIVisibility(boolean visible) {
        subTitleView.setVisibility(visible && !TextUtils.isEmpty(subTitleView.getText()) ? VISIBLE : GONE);
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setTrackInfo(String pageId, String businessType, String businessNo) {
        this.pageId = pageId;
        this.businessType = businessType;
        this.businessNo = businessNo;
    }

    /**
     * The view that takes the entry click; a page that sets its own click listener on it replaces
     * the ButtonClickListener dispatch.
     */
    public View getClickRootView() {
        return this;
    }

    /**
     * The trip's start (its POI type code and description, its title) and the scene the page is in,
     * kept for the safety centre the view opens.
     */
    public void setStartAddressInfo(String typeCode, String typeDesc, String title, String scene) {
        this.startTypeCode = typeCode;
        this.startTypeDesc = typeDesc;
        this.startTitle = title;
        this.startScene = scene;
    }

    /**
     * Tracks a tap on the entry's background (a page that takes the click itself calls it) with
     * the page, business type and number the page set; the event name is chosen here.
     */
    public void trackBackGroundClick() {
        Map<String, String> params = new HashMap<>();
        params.put("businessType", businessType);
        params.put("businessNo", businessNo);
        params.put("tripNo", tripNo);
        SdkTracker.clickWithParams("safe_center_background", pageId, params);
    }

    public String getTripNo() {
        return tripNo;
    }

    public String getTriggerNode() {
        return triggerNode;
    }

    public interface ButtonClickListener {
        void onClick(int buttonType);
    }
}
