/*
 * A full-area placeholder that switches between empty, error and loading states, built from an
 * image, a message, a retry button, a secondary text line and an animated dots view. Most state
 * methods make the whole view visible and then set their children's visibility, so callers can
 * move between states in any order. hide makes the view gone and puts the retry button back to
 * visible. setEmptyContent fills content that showDefaultState later reveals, and the
 * network-error variants choose their text and picture by checking connectivity when they are
 * called. Touch handling can be switched off, and the loading animation stops when the view leaves
 * the window.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.rideshare.R;

public class EmptyView extends LinearLayout {

    protected UXImageView imageView;
    protected Button retryButton;
    protected TextView messageText;
    protected TextView fetchText;
    protected PointsGrayLoadingView loadingView;

    //触屏
    private boolean touchEnabled = true;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void placeholder(){
    };

    private void init(Context context, AttributeSet attrs) {
        // rs_gravity 0, which is also the value when no attributes are given, centers children
        // horizontally only; 1 centers both ways and clears the image's top margin; any other
        // value leaves the gravity as it is.
        int gravity = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RsPowerEmptyView);
            gravity = typedArray.getInt(R.styleable.RsPowerEmptyView_rs_gravity, 0);
            typedArray.recycle();
        }

        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout's children directly into this
        // vertical LinearLayout, so the lookups below search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rs_layout_emptyview, this);
        imageView = view.findViewById(R.id.iv_empty);
        messageText = view.findViewById(R.id.tv_empty);
        retryButton = view.findViewById(R.id.btn_retry);
        fetchText = view.findViewById(R.id.tv_fetch);
        loadingView = view.findViewById(R.id.loading_view);
        if (gravity == 0) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (gravity == 1) {
            setGravity(Gravity.CENTER);
            ((LinearLayout.LayoutParams) imageView.getLayoutParams()).topMargin = 0;
        }
        // A background set from XML is kept; only when there is none does it fall back to the
        // common_white color.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.common_white));
        }
        // Starts hidden, so nothing shows until a state method is called.
        hide();
    }

    /**
     * Any failure from the image loader is caught and printed, so it never propagates to the state
     * method that called this.
     */
    private void setImageRes(int loadingBlankImgRound) {
        try {
            ImageLoader.from(imageView).localImage(loadingBlankImgRound).show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike the GONE used by the state methods.
     */
    public void hideRetryButton() {
        retryButton.setVisibility(INVISIBLE);
    }

    /**
     * Besides hiding the whole view, the retry button is set back to visible, undoing an earlier
     * hideRetryButton.
     */
    public void hide() {
        retryButton.setVisibility(VISIBLE);
        setVisibility(GONE);
    }

    public void showEmpty(@StringRes int message, @DrawableRes int imageRes) {
        setVisibility(VISIBLE);
        messageText.setText(message);
        messageText.setVisibility(VISIBLE);
        setImageRes(imageRes);
        imageView.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Connectivity is checked once for the text and once for the picture; with a network the
     * request-error pair is shown, without one the network-error pair.
     */
    public void showNetworkError() {
        setVisibility(VISIBLE);
        showRetryButton();
        messageText.setText(NetUtils.isNetworkAvailable(getContext()) ? R.string.rs_empty_request_error : R.string.rs_empty_net_error);
        messageText.setVisibility(VISIBLE);
        setImageRes(NetUtils.isNetworkAvailable(getContext()) ? R.drawable.rs_common_blank_img_err : R.drawable.rs_common_blank_img_network);
        imageView.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    /**
     * The listener is set directly on the button, replacing any set earlier through
     * setRetryClickListener, setEmptyContent or another retry state.
     */
    public void showEmptyWithRetry(@StringRes int errorInfo, @StringRes int retryText, @DrawableRes int imageRes, View.OnClickListener onRetryListener) {
        setVisibility(VISIBLE);
        showRetryButton();
        messageText.setText(errorInfo);
        messageText.setVisibility(VISIBLE);
        setImageRes(imageRes);
        imageView.setVisibility(VISIBLE);
        retryButton.setText(retryText);
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(onRetryListener);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    /**
     * The button text is not changed here, so it keeps the layout's text or whatever setRetryText
     * or showEmptyWithRetry set last.
     */
    public void showErrorWithRetry(@StringRes int errorInfo, @DrawableRes int imageRes, View.OnClickListener onRetryListener) {
        setVisibility(VISIBLE);
        showRetryButton();
        messageText.setText(errorInfo);
        setImageRes(imageRes);
        imageView.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(onRetryListener);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Picks the same text and picture pair as showNetworkError, then shows them through
     * showErrorWithRetry with the given listener.
     */
    public void showNetworkErrorWithRetry(View.OnClickListener onRetryListener) {
        showErrorWithRetry(NetUtils.isNetworkAvailable(getContext()) ? R.string.rs_empty_request_error : R.string.rs_empty_net_error,
                NetUtils.isNetworkAvailable(getContext()) ? R.drawable.rs_common_blank_img_err : R.drawable.rs_common_blank_img_network,
                onRetryListener);
    }

    /**
     * loadingText is a string resource id shown on the fetch line; each call restarts the dots
     * animation.
     */
    public void showLoading(int loadingText) {
        setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        imageView.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        fetchText.setVisibility(VISIBLE);
        fetchText.setText(loadingText);
        loadingView.setVisibility(VISIBLE);
        loadingView.startAnimation();
    }

    /**
     * The loading state with a picture above it: loadingText and imageRes are resource ids.
     */
    public void showLoadingState(@StringRes int loadingText, @DrawableRes int imageRes) {
        // showLoading hides the image, so it is loaded and made visible again only after that
        // call; reversing the order would leave the picture hidden.
        showLoading(loadingText);
        setImageRes(imageRes);
        imageView.setVisibility(VISIBLE);
    }

    public void showRetryButton() {
        retryButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending frame callback so the dots view stops rescheduling itself once it is
        // off the window.
        loadingView.stopAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, returning false leaves the event unconsumed so it is passed back to
        // the parent.
        if (touchEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setRetryClickListener(View.OnClickListener onClickListener) {
        retryButton.setOnClickListener(onClickListener);
    }

    /**
     * Empty or null text is ignored entirely; otherwise the button is shown and the loading parts
     * hidden, while the view's own visibility is left unchanged.
     */
    public void setRetryText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        retryButton.setVisibility(VISIBLE);
        retryButton.setText(text);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }

    /**
     * The message, picture and retry action of the state shown by showDefaultState (or, set after
     * showNetErrorState, of that state).
     */
    public void setEmptyContent(@StringRes int message, @DrawableRes int imageRes, View.OnClickListener onRetryListener) {
        // Only the content is set; the view and its children stay as they are until
        // showDefaultState or another state method runs.
        messageText.setText(message);
        setImageRes(imageRes);
        retryButton.setOnClickListener(onRetryListener);
    }

    /** The empty state with the content of setEmptyContent and its retry button. */
    public void showDefaultState() {
        setVisibility(VISIBLE);
        messageText.setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void showNetErrorState() {
        showNetworkError();
    }

    /** A tip line under the empty state's message. */
    public void showSpecialTip() {
        // Neither the view's own visibility nor the other children are touched, so the tip shows
        // only when the view is already visible.
        fetchText.setText(R.string.rs_empty_special_tip);
        fetchText.setVisibility(VISIBLE);
    }

}
