/*
 * Shows either a looping GIF loading indicator or an error panel with a retry button, both
 * inflated from one layout into this RelativeLayout. showLoading and showError switch which of the
 * two containers is visible. A retry click returns to loading unless an ErrorClickListener reports
 * that it handled the click itself.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.belvivo.cccx_rent.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Deprecated
public class RentGifLoadingAndErrorLayout extends RelativeLayout {

    private TextView retryButton;
    private GifImageView loadingGif;
    private RelativeLayout loadingContainer;
    private LinearLayout errorContainer;
    private Context context;
    private TextView loadingDescView, loadErrorDescView;
    private ImageView loadErrorImageView;
    private ErrorClickListener errorClickListener;

    public RentGifLoadingAndErrorLayout(Context context) {
        this(context, null);
    }

    public RentGifLoadingAndErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentGifLoadingAndErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    /**
     * Inflation must come first, because every field below is looked up among the inflated
     * children; attaching to this makes them direct content of this view.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gif_loading_and_error,
                this, true);
        loadErrorImageView = findViewById(R.id.load_error_image);
        loadingDescView = findViewById(R.id.tv_loading_desc);
        loadErrorDescView = findViewById(R.id.load_error_desc);
        loadingGif = findViewById(R.id.rent_giv_home_loading);
        errorContainer = findViewById(R.id.common_error_container);
        loadingContainer = findViewById(R.id.rent_rl_loading_container);
        retryButton = findViewById(R.id.common_error_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a retry always reloads. With one, canRetry returning true means
                // the listener took over, and loading is not shown.
                boolean shouldRetry = errorClickListener != null ? !errorClickListener.canRetry() : true;
                if (shouldRetry) {
                    showLoading();
                }
            }
        });
    }

    public void showLoading() {
        // context is set from the constructor argument, so this returns early only if the view was
        // built with a null context.
        if (context == null) {
            return;
        }

        loadingContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);

        try {
            // A new GifDrawable is decoded on each call and started with 200 loops. If decoding
            // throws, the trace is printed and the loading container stays visible with no
            // animation.
            GifDrawable gifOne = new GifDrawable(getResources(), R.drawable.rent_loading_gif);
            gifOne.setLoopCount(200);
            loadingGif.setImageDrawable(gifOne);
            gifOne.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showError() {
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);

        // Clearing the image drops the view's reference to the running GIF.
        loadingGif.setImageResource(0);
    }

    public void setTvLoadingDesc(String desc) {
        loadingDescView.setText(desc);
    }

    public void setLoadErrorDesc(String desc) {
        loadErrorDescView.setText(desc);
    }

    public void setLoadErrorImage(Drawable drawable) {
        loadErrorImageView.setImageDrawable(drawable);
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    public void setRetryButtonBackground(Drawable drawable) {
        retryButton.setBackground(drawable);
    }

    public void setRetryButtonTextColor(@ColorInt int color) {
        retryButton.setTextColor(color);
    }

    /**
     * Unlike showError, this does not show the error container; the error panel keeps whatever
     * visibility it had, which is hidden after showLoading.
     */
    public void hideLoading() {
        loadingContainer.setVisibility(GONE);
        loadingGif.setImageResource(0);
    }

    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public interface ErrorClickListener {
        /**
         * 点击重试时回调
         *
         * @return true表示已自行处理，不再显示加载
         */
        boolean canRetry();
    }
}
