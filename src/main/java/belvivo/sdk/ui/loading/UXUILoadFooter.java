/*
 * SmartRefreshLayout footer built from the same layout as the pull-down header, holding a text
 * view and a looping GIF. The refresh layout reports state changes through onStateChanged, which
 * only ever hides the text and shows the GIF; the other drag and animation callbacks do nothing.
 * Tapping the text notifies the LoadClickListener, if one is set, and swaps to the GIF.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import belvivo.sdk.ui.common.font.UXUITextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UXUILoadFooter extends RelativeLayout implements RefreshFooter {
    private UXUITextView loadingText;

    private GifImageView loadingImage;
    private LoadClickListener listener;


    public UXUILoadFooter(Context context) {
        this(context, null, 0);
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style: the footer moves along with the content while it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so no extra delay is asked for before the refresh layout finishes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these four states are handled, and all give the same result: text hidden, GIF
        // shown. Every other state falls through and leaves the views as they were.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            loadingText.setVisibility(INVISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
        } else if (newState == RefreshState.Refreshing) {
            loadingText.setVisibility(INVISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            loadingText.setVisibility(INVISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports false and keeps no flag; no view changes when there is no more data.
        return false;
    }

    /**
     * Replaces any earlier listener; with null, taps still switch to the GIF but fire no callback.
     */
    public void setListener(LoadClickListener listener) {
        this.listener = listener;
    }

    public interface LoadClickListener {
        void onLoadClick();
    }


    public UXUILoadFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ux_ui_load_list_head, this);
        loadingText = findViewById(R.id.tv_ux_ui_loading);
        loadingImage = findViewById(R.id.ux_ui_loading_iv);
        loadingText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bottom row, there is no status check: each tap on the text fires the
                // callback and then shows the GIF.
                if (listener != null) {
                    listener.onLoadClick();
                }
                loadingImage.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.INVISIBLE);
            }
        });

        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.ux_ui_loading);
            // Set to loop 65535 times and started at once; the state callbacks only toggle its
            // visibility.
            gifDrawable.setLoopCount(65535);
            loadingImage.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
            // If decoding fails, the same resource is handed to the view directly, so construction
            // still completes.
            loadingImage.setImageResource(R.drawable.ux_ui_loading);
        }

    }


}
