/*
 * Pull-down refresh header for SmartRefreshLayout that turns refresh states into either a hint
 * text or a looping GIF. onStateChanged does all the work. While pulling, the text reads pull to
 * refresh; past the release point it reads release to refresh; during the refresh only the GIF
 * shows; on finish the text reads refresh complete. The constructor starts with the text hidden,
 * and the remaining callbacks only log or do nothing.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import belvivo.sdk.ui.common.font.UXUITextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 下拉刷新的头部
 */
public class UXUILoadHead extends RelativeLayout implements RefreshHeader {


    private UXUITextView pullText;
    private GifImageView loadingImage;


    public UXUILoadHead(Context context) {
        this(context, null, 0);
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Called repeatedly while the header moves; each call writes the same fixed line to
        // standard output and changes no view.
        System.out.println("isDragging");
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        refreshLayout.getRefreshFooter();

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        System.out.println("isDragging");

    }


    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so no extra delay is asked for before the header finishes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None shares the pull-down branch, so after a reset the pull hint is in place before the
        // next pull.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            pullText.setText("下拉刷新");
            pullText.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.INVISIBLE);
        } else if (newState == RefreshState.Refreshing) {
            // The text is hidden during the refresh, leaving only the GIF in view.
            pullText.setText("下拉刷新");
            pullText.setVisibility(View.INVISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            pullText.setText("松手刷新");
            pullText.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.INVISIBLE);
        } else if (newState == RefreshState.RefreshFinish) {
            pullText.setText("刷新完成");
            pullText.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.INVISIBLE);
        }
    }

    public UXUILoadHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ux_ui_load_list_head, this);
        pullText = findViewById(R.id.tv_ux_ui_loading);
        // A default hint is set before any state change, then hidden until the refresh layout
        // reports one.
        pullText.setText("下拉刷新");
        loadingImage = findViewById(R.id.ux_ui_loading_iv);
        //隐藏默认的
        pullText.setVisibility(View.INVISIBLE);

        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.ux_ui_loading);
            // Looped 65535 times and started once; state changes only show or hide it.
            gifDrawable.setLoopCount(65535);
            loadingImage.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
            loadingImage.setImageResource(R.drawable.ux_ui_loading);
        }

    }


}
