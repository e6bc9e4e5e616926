/*
 * A frame holding an image view with a progress indicator over it, inflated from one layout. Each
 * constructor inflates that layout and looks up both children, so getImageView is usable straight
 * after construction. Callers load into the returned image view and show or hide the indicator
 * around the load.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import belvivo.sdk.uximage.UXImageView;

import com.belvivo.im.R;

public class CoverProgressImageView extends FrameLayout {

    UXImageView imageView;

    ProgressBar progressBar;

    public CoverProgressImageView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to the
        // frame.
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_image_content, this);

        imageView = findViewById(R.id.item_image_view);
        progressBar = findViewById(R.id.item_image_progress);
    }

    public CoverProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void hideProgress() {
        // GONE rather than INVISIBLE, so the indicator no longer takes part in layout.
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public UXImageView getImageView() {
        return imageView;
    }
}
