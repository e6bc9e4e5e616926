/*
 * Bottom load-more row that switches between a looping GIF and a text message according to a
 * numeric status. setStatus drives what is visible: 1 shows the GIF, 2 shows a tap-to-retry
 * message, and 3 shows an all-loaded message. A tap on the text counts only in status 2. There it
 * notifies the registered LoadClickListener and then moves the row back to status 1.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.ui.common.font.UXUITextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 底部加载更多，不用 GONE
 */
public class UXUILoadBottom extends RelativeLayout {
    private UXUITextView loadingText;

    private GifImageView loadingImage;
    private LoadClickListener listener;

    // 1: 加载中, 2: 加载失败, 3: 已加载全部
    private int status;

    public UXUILoadBottom(Context context) {
        this(context, null);
    }


    public UXUILoadBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ux_ui_load_list_head, this);
        loadingText = findViewById(R.id.tv_ux_ui_loading);
        loadingImage = findViewById(R.id.ux_ui_loading_iv);
        loadingText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status starts at 0, so taps are ignored until setStatus(2) has been called.
                if (status != 2) {
                    return;
                }
                if (listener != null) {
                    listener.onLoadClick();
                }
                // Runs after the callback, so any status the listener sets synchronously is
                // replaced by 1 here.
                setStatus(1);
            }
        });

        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.ux_ui_loading);
            // The GIF is set to loop 65535 times and is started once here; later status changes
            // only toggle its visibility.
            gifDrawable.setLoopCount(65535);
            loadingImage.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
            loadingImage.setImageResource(R.drawable.ux_ui_loading);
        }

    }

    public int getStatus() {
        return status;
    }

    public void setListener(LoadClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any value other than 1, 2 or 3 is stored but leaves both views as they are.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
                // INVISIBLE keeps each child's space, so the row height does not change between
                // states.
                loadingText.setVisibility(INVISIBLE);
                loadingImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                showLoadFailed();
                break;
            case 3:
                loadingText.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(INVISIBLE);
                loadingText.setText("已加载全部");
                break;

        }
    }

    /**
     * Changes only the text, not the status or visibility; the next setStatus(2) or setStatus(3)
     * overwrites it.
     */
    public void setText(String txt) {
        loadingText.setText(txt);
    }

    private void showLoadFailed() {
        loadingText.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(INVISIBLE);
        loadingText.setText("加载失败，点击重试");
    }

    public interface LoadClickListener {
        void onLoadClick();
    }


}
