/*
 * Placeholder panel that covers content with one of two inflated groups: a loading group holding
 * the fetch text, or an empty/error group holding a message, an image and a retry button. Each
 * show method first makes the whole view visible, then shows one group's parent and hides the
 * other's, so only one group is on screen at a time. hide() collapses the whole view. Error pages
 * choose their text and image from current network availability, and touch consumption can be
 * switched off.
 */
package cn.belvivo.intercity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import belvivo.sdk.basis.tool.utils.NetUtils;

import cn.belvivo.intercity.R;

/**
 * 空页面View
 *
 */

public class EmptyView extends FrameLayout {
    private ImageView imageView;
    private TextView emptyTextView;
    private Button retryButton;

    private TextView fetchTextView;
    private boolean touchEnable = true;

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
        // Inflating with this as root attaches the layout directly, so the returned view is this
        // FrameLayout and the lookups below search its children.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ic_layout_emptyview, this);
        imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        retryButton = (Button) emptyView.findViewById(R.id.btn_retry);
        fetchTextView= (TextView) emptyView.findViewById(R.id.tv_fetch);
        // The white background is applied only when no background came from XML or style, so a
        // caller-set background is kept.
        if(getBackground()==null){
            setBackgroundColor(context.getResources().getColor(R.color.ic_white));
        }
        // Starts collapsed, so nothing shows until a show method is called.
        hide();
    }

    /**
     * 显示加载中的提示文案
     */
    public void showLoading() {
        showFetchText(R.string.ic_emptyview_loading);
    }

    /**
     * 显示加载数据时的提示文案
     * @param resId
     */
    public void showFetchText(int resId){
        // The parents of the text views are toggled, not only the views themselves, so everything
        // grouped with the empty text disappears while the fetch group shows.
        setVisibility(VISIBLE);
        ((View)emptyTextView.getParent()).setVisibility(GONE);
        ((View)fetchTextView.getParent()).setVisibility(VISIBLE);
        // A resId of 0 or less hides only the fetch text and leaves the rest of its group visible.
        if(resId>0){
            fetchTextView.setVisibility(VISIBLE);
            fetchTextView.setText(resId);
        }else {
            fetchTextView.setVisibility(GONE);
        }

    }

    /**
     * 显示文本和图片
     *
     * @param textResId  文案
     * @param imageResId 图片
     */
    public void showTextAndImage(@StringRes int textResId, @DrawableRes int imageResId) {
        setVisibility(VISIBLE);
        ((View)emptyTextView.getParent()).setVisibility(VISIBLE);
        ((View)fetchTextView.getParent()).setVisibility(GONE);
        emptyTextView.setText(textResId);
        emptyTextView.setVisibility(VISIBLE);
        imageView.setImageResource(imageResId);
        imageView.setVisibility(VISIBLE);
        // Unlike showRetryWithImage, this variant never shows the retry button.
        retryButton.setVisibility(GONE);
    }

    public void showDefaultError() {
        showNetworkError(null);
    }

    /**
     * 根据网络是否可用显示对应的错误页
     *
     * @param listener
     */
    public void showNetworkError(OnClickListener listener) {
        // With a network, the request-error text and image are shown; without one, the
        // network-error pair is shown. A null listener, as passed by showDefaultError, keeps the
        // retry button hidden.
        showRetry(NetUtils.isNetworkAvailable(getContext()) ? R.string.ic_empty_request_error : R.string.ic_empty_net_error,
                NetUtils.isNetworkAvailable(getContext()) ? R.mipmap.sdk_webview_blank_img_err : R.mipmap.common_blank_img_network, listener);

    }

    /**
     * 展示没有内容的页面，
     * @param emptyTextResId
     * @param imageResourceId
     * @param listener 为空则不显示按钮
     */

    public void showRetry(@StringRes int emptyTextResId, int imageResourceId, OnClickListener listener) {
        // Passing 0 as navigationResId leaves the retry button's current label unchanged.
        showRetryWithImage(emptyTextResId,0,imageResourceId,listener);
    }

    /**
     * 展示没有内容的页面，
     * @param textResId
     * @param navigationResId
     * @param imageResId
     * @param listener
     */

    public void showRetryWithImage(@StringRes int textResId, int navigationResId, @DrawableRes int imageResId, OnClickListener listener) {
        setVisibility(VISIBLE);
        ((View)emptyTextView.getParent()).setVisibility(VISIBLE);
        ((View)fetchTextView.getParent()).setVisibility(GONE);
        emptyTextView.setText(textResId);
        emptyTextView.setVisibility(VISIBLE);
        imageView.setImageResource(imageResId);
        imageView.setVisibility(VISIBLE);
        if (listener != null) {
            retryButton.setVisibility(VISIBLE);
        } else {
            retryButton.setVisibility(GONE);
        }
        // Only a positive id replaces the button label, so a 0 keeps whatever label an earlier
        // call set.
        if(navigationResId>0){
            retryButton.setText(navigationResId);
        }
        // The listener is set even when it is null, which drops any listener left by an earlier
        // call.
        retryButton.setOnClickListener(listener);
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, this returns false, so touches that reach this view are not consumed and
        // pass on to views beneath it or to its parent. Children still get touches first through
        // normal dispatch.
        return touchEnable ? super.onTouchEvent(event) : false;
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void clearImage() {
        // Resource id 0 removes the current drawable from the image.
        imageView.setImageResource(0);
    }

}
