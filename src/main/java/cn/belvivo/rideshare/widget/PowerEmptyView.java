/*
 * A status area that starts in a loading state, showing a circular progress bar and a loading
 * text. It can switch to a failure state with an image, a message and an optional retry button, or
 * to an informational status. At init the retry button is wired to this view's onClick through a
 * ThrottledClickListener. A click tells the registered RetryListener and then switches back to
 * loading. setAsFailed without arguments chooses its message and picture by checking connectivity
 * when called; the other failure and status methods take their content from the caller and hide
 * the retry button.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class PowerEmptyView extends LinearLayout implements View.OnClickListener {

    private UXImageView imageView;
    private TextView contentText;
    private Button retryButton;

    private RetryListener retryListener;
    private CircularProgressBar progressBar;
    private TextView loadingText;

    public PowerEmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public PowerEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PowerEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 创建布局，加载控件，
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated into this view as root, so the children join this vertical, centred
        // LinearLayout directly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rs_layout_power_empty, this);
        imageView = view.findViewById(R.id.rs_empty_image);
        contentText = view.findViewById(R.id.rs_empty_content);
        retryButton = view.findViewById(R.id.btn_retry);
        progressBar = view.findViewById(R.id.rs_progress_bar);
        loadingText = view.findViewById(R.id.rs_loading_tv);
        // Clicks pass through the wrapper to onClick below, which acts only on the retry button's
        // id.
        retryButton.setOnClickListener(new ThrottledClickListener(this));
        // A background from XML is kept; only without one is the rs_color_f7f7fa color applied.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.rs_color_f7f7fa));
        }
        // This picture is hidden by the showLoading call that follows, and is replaced by any
        // later failure or status call.
        imageView.setImageResource(R.drawable.rs_img_carpooling_loading);
        showLoading();
    }


    public void showLoading() {
        imageView.setVisibility(GONE);
        contentText.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        loadingText.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            // With no listener registered the click still switches the view to loading.
            if (retryListener != null) {
                retryListener.onRetry();
            }
            // showLoading runs after onRetry returns, so a state set synchronously inside onRetry
            // is replaced by the loading state.
            showLoading();
        }
    }

    /**
     * A failure without retry: the button is hidden and the picture comes from a local drawable
     * resource.
     */
    public void setAsFailed(String message, @DrawableRes int imageRes) {
        imageView.setVisibility(VISIBLE);
        contentText.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
        imageView.setImageResource(imageRes);
        contentText.setText(message);

    }

    public void setAsFailed() {
        imageView.setVisibility(VISIBLE);
        contentText.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
        // Connectivity is checked at each call: without a network the network-error text and
        // picture are shown, otherwise the request-error pair.
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            contentText.setText(R.string.rs_empty_net_error);
            imageView.setImageResource(R.drawable.rs_common_blank_img_network);
        } else {
            contentText.setText(R.string.rs_empty_request_error);
            imageView.setImageResource(R.drawable.rs_common_blank_img_err);
        }
    }

    /**
     * A status without a retry: the text and the picture at imageUrl, the local picture
     * placeholderRes while it loads or when there is no url.
     */
    public void showStatus(String message, String imageUrl, @DrawableRes int placeholderRes) {
        imageView.setVisibility(VISIBLE);
        contentText.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
        contentText.setText(message);
        // An empty or null url sets the placeholder drawable directly and does not go through the
        // loader.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            ImageLoader.from(imageView).placeholder(placeholderRes).load(imageUrl).commit();
        }
    }

    /**
     * An error without a retry: the title over the message, with the request-error picture.
     */
    public void showError(String title, String message) {
        // Non-empty parts are joined with a line break, so "Oops" and "Try later" become two
        // lines; an empty message leaves the title as passed, and an empty title with a message
        // leaves just the message.
        String text = TextUtils.isEmpty(message) ? title
                : TextUtils.isEmpty(title) ? message : title + "\n" + message;
        setAsFailed(text, R.drawable.rs_common_blank_img_err);
    }

    /**
     * Replaces any earlier listener; passing null drops the callback but the button still switches
     * to loading.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        void onRetry();
    }


}
