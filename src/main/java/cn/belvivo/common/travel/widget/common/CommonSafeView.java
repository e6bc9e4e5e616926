/*
 * Hosts the same safety-center layout, but keeps the child as a plain View. Its typed setters cast
 * the child to SafeCenterViewV2 only after an instanceof test, so if the child is of another type
 * or missing, each setter does nothing. Taps on the inner view are re-dispatched to this
 * FrameLayout's own click listener, which lets callers use setOnClickListener on the wrapper. The
 * three update methods differ only in which of updateSafeCenterData's three trailing text slots
 * receive values.
 */
package cn.belvivo.common.travel.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;

public class CommonSafeView extends FrameLayout{

    private View safeCenterView;

    public CommonSafeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonSafeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonSafeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_travel_view_safe_center, this, true);
        // The child must exist in the layout, because the listener is set on it right away without
        // a type or null test.
        safeCenterView = findViewById(R.id.common_safe_center_view);
        // callOnClick runs the OnClickListener attached to this wrapper, not the inner one; if the
        // wrapper has none, the tap goes no further.
        safeCenterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnClick();
            }
        });
    }

    public void updateData(SecurityBizType bizType, String tripNo) {
        // All three trailing slots are null, so no title or extra text is passed.
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).updateSafeCenterData(bizType, tripNo, null, null, null);
        }
    }

    public void updateDataWithTitle(SecurityBizType bizType, String tripNo, String title) {
        // The title goes in the third slot, and the last two slots stay null.
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).updateSafeCenterData(bizType, tripNo, title, null, null);
        }
    }

    public void updateDataWithTitles(SecurityBizType bizType, String tripNo, String title, String subTitle) {
        // Here title and subTitle fill the fourth and fifth slots and the third stays null, unlike
        // updateDataWithTitle, which uses the third slot.
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).updateSafeCenterData(bizType, tripNo, null, title, subTitle);
        }
    }

    public void setTriggerNode2(String triggerNode2) {
        // Forwards the value to setTriggerNode on the inner view.
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).setTriggerNode(triggerNode2);
        }
    }

    public void setClickButtonListener(SafeCenterViewV2.ButtonClickListener buttonClickListener) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).setClickButtonListener(buttonClickListener);
        }
    }

    public void setMessageUIVisibility(boolean visible) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).setMessageUIVisibility(visible);
        }
    }

    public void setSkinName(String skinName) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).setSkinName(skinName);
        }
    }

    public void setTrackInfo(String pageId) {
        // Same as the three-argument form with a null business type and business number.
        setTrackInfo(pageId, null, null);
    }

    public void setTrackInfo(String pageId, String businessType, String businessNo) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            ((SafeCenterViewV2)safeCenterView).setTrackInfo(pageId, businessType, businessNo);
        }
    }


}
