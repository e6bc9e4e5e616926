package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdViewManager;

/**
 * The ad row of the match lists (top of the find-passenger page, end of the driver and passenger
 * match lists): loads the ads of a page code through AdViewManager and stacks their views; with no
 * ad it tells its AdStateListener to hide it.
 */
public class AdBottomView extends LinearLayout implements AdResultCallback {
    /** The ad type the list ads are asked for (as the ride-share banner). */
    private static final int AD_TYPE = 16;

    public interface AdStateListener {
        void onHide();
    }

    private final AdViewManager adHelper;
    private AdStateListener stateListener;

    public AdBottomView(@NonNull Context context) {
        this(context, null);
    }

    public AdBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        adHelper = new AdViewManager(context);
    }

    public void setOnAdBottomStateChangeListener(AdStateListener listener) {
        this.stateListener = listener;
    }

    /** Asks for the ads of pageCode in the given scene; a reload replaces the shown ones. */
    public void loadAds(String pageCode, int sceneType) {
        AdRequest request = new AdRequest();
        request.setPosition(pageCode);
        request.setPageCode(pageCode);
        request.setAdType(AD_TYPE);
        request.setSceneType(sceneType);
        adHelper.cancelTimers();
        adHelper.loadAds(request, this);
    }

    public void loadAd(String pageCode, int sceneType) {
        loadAds(pageCode, sceneType);
    }

    public void reset() {
        adHelper.cancelTimers();
        removeAllViews();
    }

    public void pauseAds() {
        adHelper.pause();
    }

    public void resumeAds() {
        adHelper.resume();
    }

    @Override
    public void onResult(AdLoadResult result) {
        removeAllViews();
        if (result == null || result.getViews() == null || result.getViews().isEmpty()) {
            setVisibility(GONE);
            if (stateListener != null) {
                stateListener.onHide();
            }
            return;
        }
        for (View view : result.getViews()) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
