/*
 * Shows one of three states in place of list content: hidden, an empty or error message with an
 * image and an optional retry button, or an animated loading GIF with a tip line. Each show method
 * makes the whole view visible and sets the visibility of every child it uses, so they can be
 * called in any order. hideAll hides the view and frees the GIF. The GIF is built anew on each
 * loading call, stopped on detach and started again on attach, and touch handling can be switched
 * off.
 */
package belvivo.sdk.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.recycler.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EmptyView extends LinearLayout {
    private ImageView emptyImage;
    private TextView emptyText;
    private Button retryButton;
    private GifImageView loadingView;
    private TextView fetchTipView;
    /**
     * When false, onTouchEvent returns false, so this view does not consume touches.
     */
    private boolean touchEnabled = true;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Inflating with this view as root attaches the layout's children to it, so contentView is
        // this view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_layout_emptyview, this);
        emptyImage = (ImageView) contentView.findViewById(R.id.iv_empty);
        emptyText = (TextView) contentView.findViewById(R.id.tv_empty);
        retryButton = (Button) contentView.findViewById(R.id.btn_retry);
        loadingView = (GifImageView) contentView.findViewById(R.id.gv_loading);
        fetchTipView = (TextView) contentView.findViewById(R.id.tv_fetch);
        // A white background is applied only when none came from the XML attributes or style.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.recycler_white));
        }

        // Starts hidden, holding no GIF.
        hideAll();
    }

    public void hideAll() {
        retryButton.setVisibility(VISIBLE);
        setVisibility(GONE);
        // The GIF is freed while hidden; showLoadingWithTip creates a new one when loading is
        // shown again.
        releaseLoadingGif();
    }

    private void releaseLoadingGif() {
        if (loadingView.getDrawable() instanceof GifDrawable) {
            GifDrawable oldDrawable = (GifDrawable) loadingView.getDrawable();
            // Detached from the view before recycling so the ImageView never draws a drawable
            // whose frames were freed; nothing happens when the view holds no GifDrawable.
            loadingView.setImageDrawable(null);
            oldDrawable.recycle();
        }
    }

    public void showEmptyText(@StringRes int textRes, @DrawableRes int imageRes) {
        setVisibility(VISIBLE);
        emptyText.setText(textRes);
        emptyText.setVisibility(VISIBLE);

        emptyImage.setImageResource(imageRes);
        emptyImage.setVisibility(VISIBLE);

        retryButton.setVisibility(GONE);
        fetchTipView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void showEmptyWithRetry(@StringRes int textRes, int retryText, int imageRes, OnClickListener listener) {
        setVisibility(VISIBLE);
        emptyText.setText(textRes);
        emptyText.setVisibility(VISIBLE);

        emptyImage.setImageResource(imageRes);
        emptyImage.setVisibility(VISIBLE);

        // The button is shown only with a listener. The listener is set even when null, which
        // clears any earlier one.
        if (listener != null) {
            retryButton.setVisibility(VISIBLE);
        } else {
            retryButton.setVisibility(GONE);
        }
        // A positive retryText is taken as a string resource; 0, as passed by
        // showEmptyWithListener, keeps the button's current text.
        if (retryText > 0) {
            retryButton.setText(retryText);
        }
        retryButton.setOnClickListener(listener);

        fetchTipView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void showEmptyWithListener(@StringRes int textRes, int imageRes, OnClickListener listener) {
        showEmptyWithRetry(textRes, 0, imageRes, listener);
    }

    public void showNetworkOrRequestError(final OnClickListener listener) {
        int textRes;
        int imageRes;

        // Picks the request-error text and image when a network is available, else the no-network
        // ones; both go through showEmptyWithListener.
        if (NetUtils.isNetworkAvailable(getContext())) {
            textRes = R.string.recycler_empty_request_error;
            imageRes = R.drawable.recycler_blank_img_err;
        } else {
            textRes = R.string.recycler_empty_net_error;
            imageRes = R.drawable.recycler_blank_img_network;
        }
        showEmptyWithListener(textRes, imageRes, listener);
    }

    public void showLoading() {
        showLoadingWithTip(R.string.recycler_emptyview_loading);
    }

    public void showLoadingWithTip(int tipRes) {
        setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        retryButton.setVisibility(GONE);

        loadingView.setVisibility(VISIBLE);
        try {
            // A new GifDrawable is built on every call, after the previous one is released. If the
            // resource cannot be read, the loading view stays visible with no image.
            releaseLoadingGif();
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.ad_loading_gif);
            // Limits how many times the animation repeats before it stops.
            gifDrawable.setLoopCount(200);
            loadingView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A tip resource of 0 or less hides the tip line.
        if (tipRes > 0) {
            fetchTipView.setVisibility(VISIBLE);
            fetchTipView.setText(tipRes);
        } else {
            fetchTipView.setVisibility(GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paused while off-window and resumed on reattach, so the animation does not run for a
        // view that is not shown.
        if (loadingView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) loadingView.getDrawable()).stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) loadingView.getDrawable()).start();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setTouchEnable(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
