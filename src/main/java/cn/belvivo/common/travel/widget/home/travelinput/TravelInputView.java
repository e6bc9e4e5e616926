/*
 * Home trip input card that inflates its layout, shows the single CurrentInputView it contains and
 * forwards the current location to it. The parent CommonInput is given that view as its only child
 * input, and the new-style end-address flag is passed up to the parent and also kept locally.
 */
package cn.belvivo.common.travel.widget.home.travelinput;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.travelinput.input.CurrentInputView;

public class TravelInputView extends CommonInput {
    /**
     * Cancelled on detach when non-null, so it cannot keep running for a view that has left the
     * window.
     */
    private CountDownTimer countDownTimer;
    private RefreshCallback refreshCallback;

    private boolean endAddressNewStyle;

    private CurrentInputView currentInput;

    public TravelInputView(@NonNull Context context) {
        super(context);
    }

    public TravelInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_travel;
    }

    @Override
    protected void initView() {
        // currentInput stays null until this runs; the methods below check for that.
        currentInput = (CurrentInputView) findViewById(R.id.currentInputView);
        currentInput.setVisible(true, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取子集
     */
    @Override
    protected CommonInput[] getChildInputs() {
        // Returns a fresh one-element array on each call.
        return new CommonInput[]{currentInput};
    }

    public void setRefreshInterface(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * 获取当前的订单类型
     */
    private int getCurrentOrderType() {
        return 1;
    }


    public void setCurrentLocation(CaocaoAddressInfo currentLocation) {
        // Calls made before initView has assigned the child are dropped.
        if (currentInput != null) {
            currentInput.setCurrentLocation(currentLocation);
        }
    }

    @Override
    public void setEndAddressIsNewStyle(boolean endAddressNewStyle) {
        // The parent is updated first; the local copy mirrors the same value.
        super.setEndAddressIsNewStyle(endAddressNewStyle);
        this.endAddressNewStyle = endAddressNewStyle;
    }

    /**
     * 刷新监听
     */
    public interface RefreshCallback {

    }
}
