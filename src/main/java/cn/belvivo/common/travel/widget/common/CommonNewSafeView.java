/*
 * Hosts the safety-center layout inside a FrameLayout and forwards data, listener, skin and
 * tracking calls to the SafeCenterViewV2 child found in it. Each constructor inflates the layout
 * and looks up that child before any setter can run. The instanceof checks are false only when the
 * lookup returned null, so those forwarders then do nothing. setRealClickListener instead sends
 * taps on the child's clickable root to a RootClickListener.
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

public class CommonNewSafeView extends FrameLayout{

    private SafeCenterViewV2 safeCenterView;

    public CommonNewSafeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonNewSafeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonNewSafeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this with true makes the inflated layout a child of this view, so the
        // findViewById call below searches inside it.
        LayoutInflater.from(context).inflate(R.layout.common_travel_view_safe_center, this, true);
        safeCenterView = findViewById(R.id.common_safe_center_view);
    }

    public void updateData(SecurityBizType bizType, String tripNo, String lastTimeLabel, String messageNum) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            // The third slot of updateSafeCenterData is passed null here, and the label and
            // message count fill the fourth and fifth slots.
            safeCenterView.updateSafeCenterData(bizType, tripNo, null, lastTimeLabel, messageNum);
        }
    }

    public void setClickButtonListener(SafeCenterViewV2.ButtonClickListener buttonClickListener) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            safeCenterView.setClickButtonListener(buttonClickListener);
        }
    }

    public void setMessageUIVisibility(boolean visible) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            safeCenterView.setMessageUIVisibility(visible);
        }
    }


    public void setRealClickListener(final RootClickListener l) {
        // A null listener returns early and leaves whatever listener the root view already had.
        if(l == null) {
            return;
        }
        // Each tap first reports the background click through trackBackGroundClick, then calls
        // onRootClick, so tracking runs before the caller's handler.
        safeCenterView.getClickRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                safeCenterView.trackBackGroundClick();
                l.onRootClick();
            }
        });

    }

    public void setSkinName(String skinName) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            safeCenterView.setSkinName(skinName);
        }
    }

    public void setTrackInfo(String pageId) {
        // Delegates to the three-argument form with null businessType and businessNo.
        setTrackInfo(pageId, null, null);
    }

    public void setTrackInfo(String pageId, String businessType, String businessNo) {
        if(safeCenterView instanceof SafeCenterViewV2) {
            safeCenterView.setTrackInfo(pageId, businessType, businessNo);
        }
    }


    public interface RootClickListener {
        void onRootClick();
    }

}
