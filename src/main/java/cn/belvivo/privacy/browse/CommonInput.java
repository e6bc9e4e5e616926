package cn.belvivo.privacy.browse;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger3;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputInfo;

/**
 * The trip input of the browse-only home, on top of the shared travel input: the inputs report a
 * chosen start or end through hooks (onStartAddressChanged / setStartAddress2, onEndAddressChanged)
 * and hand a complete trip over as a TravelInputInfo (onInputFinish / submitInput). Containers
 * forward every call to their child inputs.
 */
public abstract class CommonInput extends cn.belvivo.common.travel.widget.home.travelinput.CommonInput {

    private static final String TAG = "BrowseInput";

    /**
     * Set by refreshVisible: this input is both marked visible and shown.
     */
    protected boolean currentVisible;

    private InputFinishListener inputFinishListener;
    private OrderTypeListener orderTypeListener;

    public CommonInput(@NonNull Context context) {
        super(context);
    }

    public CommonInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs during construction, right after the layout is inflated: inputs look their views up in
     * initView or findViews.
     */
    @Override
    protected final void initViews() {
        initView();
        findViews();
    }

    protected void initView() {
    }

    protected void findViews() {
    }

    private CommonInput[] browseChildren() {
        cn.belvivo.common.travel.widget.home.travelinput.CommonInput[] childInputs = getChildInputs();
        if (childInputs == null) {
            return new CommonInput[0];
        }
        int count = 0;
        for (Object childInput : childInputs) {
            if (childInput instanceof CommonInput) {
                count++;
            }
        }
        CommonInput[] children = new CommonInput[count];
        int i = 0;
        for (Object childInput : childInputs) {
            if (childInput instanceof CommonInput) {
                children[i++] = (CommonInput) childInput;
            }
        }
        return children;
    }

    /**
     * A start the user (or the location) chose: shown, then reported through the hooks.
     */
    public void updateStartAddress(AddressInfo addressInfo) {
        setStartAddress(addressInfo);
        onStartAddressChanged(addressInfo);
    }

    /**
     * Hook for a chosen start; the base passes it on to setStartAddress2.
     */
    protected void onStartAddressChanged(AddressInfo addressInfo) {
        setStartAddress2(addressInfo);
    }

    /**
     * Hook for a chosen start; the base tells the input listener (while visible).
     */
    protected void setStartAddress2(AddressInfo addressInfo) {
        notifyStartAddressChanged(addressInfo);
    }

    /**
     * The end address text is set as in the shared input, then the input hears of the new end and
     * its extra (via / second end) address.
     */
    @Override
    public void setEndAddress(AddressInfo endAddressInfo, AddressInfo viaAddressInfo) {
        super.setEndAddress(endAddressInfo, viaAddressInfo);
        onEndAddressChanged(endAddressInfo, viaAddressInfo);
    }

    /**
     * Hook for a chosen end; the base tells the input listener (while visible).
     */
    public void onEndAddressChanged(AddressInfo addressInfo, AddressInfo addressInfo2) {
        if (addressInfo != null) {
            notifyEndAddressChanged(addressInfo);
        }
    }

    /**
     * Drops the chosen start: the field shows its prompt again, children do the same.
     */
    @CallSuper
    public void clearStartAddress() {
        setStartAddressText(null);
        for (CommonInput childInput : browseChildren()) {
            childInput.clearStartAddress();
        }
    }

    @CallSuper
    public void clear() {
        for (CommonInput childInput : browseChildren()) {
            childInput.clear();
        }
    }

    /**
     * Asks the shown input to pick its start again; leaf inputs open the start search.
     */
    @CallSuper
    public void onRefreshStart() {
        for (CommonInput childInput : browseChildren()) {
            childInput.onRefreshStart();
        }
    }

    /**
     * Asks the shown input to pick its end again; leaf inputs open the end search.
     */
    @CallSuper
    public void onRefreshEnd() {
        for (CommonInput childInput : browseChildren()) {
            childInput.onRefreshEnd();
        }
    }

    protected void refreshStart(int orderType) {
        if (interceptStartSearch(orderType)) {
            openStartSearch(orderType);
        }
    }

    protected void refreshEnd(int orderType, AddressInfo endAddressInfo, AddressInfo viaAddressInfo) {
        if (interceptSearch(orderType, endAddressInfo, viaAddressInfo)) {
            openSearchPage(orderType, endAddressInfo, viaAddressInfo);
        }
    }

    /**
     * Forwarded to every child; leaf inputs call handleActivityResult for the search results.
     */
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (CommonInput childInput : browseChildren()) {
            childInput.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        handleSearchResult(requestCode, resultCode, data);
    }

    /**
     * Works out again which input is shown (marked visible and on screen), down the tree.
     */
    @CallSuper
    public void refreshVisible() {
        currentVisible = visible && getVisibility() == VISIBLE;
        for (CommonInput childInput : browseChildren()) {
            childInput.refreshVisible();
        }
    }

    public void refreshInput() {
        refreshVisible();
        notifyInputChanged();
    }

    /**
     * The input's content (and so maybe its height) changed: tells the size listener and the
     * banner holding it.
     */
    protected void notifyInputChanged() {
        dispatchStateChange(visible);
    }

    protected void notifyOrderType(int orderType) {
        if (orderTypeListener != null) {
            orderTypeListener.onOrderTypeChanged(orderType);
        }
    }

    /**
     * A complete trip: handed to the finish listener.
     */
    protected void onInputFinish(TravelInputInfo inputInfo) {
        log("onInputFinish type " + inputInfo.getInputType() + ", order type " + inputInfo.getOrderType());
        if (inputFinishListener != null) {
            inputFinishListener.onInputFinish(inputInfo);
        }
    }

    protected void submitInput(TravelInputInfo inputInfo) {
        onInputFinish(inputInfo);
    }

    protected void log(String message) {
        Logger3.i(TAG, message);
    }

    public void setOnInputFinishListener(InputFinishListener listener) {
        this.inputFinishListener = listener;
        for (CommonInput childInput : browseChildren()) {
            childInput.setOnInputFinishListener(listener);
        }
    }

    public void setOnOrderTypeListener(OrderTypeListener listener) {
        this.orderTypeListener = listener;
        for (CommonInput childInput : browseChildren()) {
            childInput.setOnOrderTypeListener(listener);
        }
    }

    public interface InputFinishListener {
        void onInputFinish(TravelInputInfo inputInfo);
    }

    public interface OrderTypeListener {
        void onOrderTypeChanged(int orderType);
    }
}
