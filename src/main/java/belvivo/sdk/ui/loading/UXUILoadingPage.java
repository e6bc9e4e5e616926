/*
 * Container that inflates a loading page and adds it as its own child; the page holds a looping
 * GIF, a loading caption and an error caption. XML attributes set the caption text and the GIF
 * size. A tap on the error caption is forwarded to the RetryListener.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.ui.common.font.UXUITextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 说明:loading---错误---成功 页面
 */
public class UXUILoadingPage extends RelativeLayout {

    private View contentView;

    private GifImageView loadingImage;
    private UXUITextView loadingText;
    private UXUITextView errorText;

    private View successView;
    private View errorView;

    private String loadingMessage;

    private RetryListener retryListener;

    public UXUILoadingPage(Context context) {
        this(context, null, 0);
    }

    public UXUILoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UXUILoadingPage);
        // Inflated without attaching, so the returned view is the layout's own root, which is then
        // added by hand.
        contentView = LayoutInflater.from(context).inflate(R.layout.ux_ui_loading_page, this, false);
        loadingImage = contentView.findViewById(R.id.ux_ui_loading_iv);
        loadingText = contentView.findViewById(R.id.ux_ui_tv_loading);
        errorText = contentView.findViewById(R.id.ux_ui_tv_error);
        addView(contentView);
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.ux_ui_loading);
            gifDrawable.setLoopCount(65535);
            loadingImage.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
            loadingImage.setImageResource(R.drawable.ux_ui_loading);
        }
        // The whole page starts INVISIBLE, which keeps its space but hides the GIF and both
        // captions.
        contentView.setVisibility(INVISIBLE);
        loadingMessage = typedArray.getString(R.styleable.UXUILoadingPage_uxuiLoadpageText);
        loadingText.setText(loadingMessage);
        // A missing or empty attribute makes the caption GONE, so it takes no space in the page.
        if (TextUtils.isEmpty(loadingMessage)) {
            loadingText.setVisibility(GONE);
        }
        //imagesize
        int size = (int) typedArray.getDimension(R.styleable.UXUILoadingPage_uxuiLoadpageImgSize, -1);
        // getDimension returns pixels with a -1 default, so any given size of 0 or more is
        // applied, truncated to whole pixels. For example, 40dp at density 2 gives an 80 by 80
        // image.
        if (size > -1) {
            loadingImage.getLayoutParams().width = size;
            loadingImage.getLayoutParams().height = size;
        }

        // Recycled only after the last attribute read; any new read must go above this line.
        typedArray.recycle();



        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only forwards to the listener; the page's views are left as they are.
                if (retryListener != null) {
                    retryListener.reTry();
                }
            }
        });
    }


    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }


    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }


    public void setSuccessView(View successView) {
        this.successView = successView;
    }
}
