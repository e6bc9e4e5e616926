/*
 * A white overlay that either hides itself or shows exactly one of four panels: a loading
 * animation, an error with a retry control, a no-data message or a no-network message with a retry
 * control. The constructor inflates the layout, looks up the child views, then lays optional texts
 * and images from XML attributes over the layout's own defaults. Each public show method goes
 * through setState, which sets this view's visibility and, for visible states, calls showOnly to
 * pick the panel. Both retry controls share one click listener that forwards to whichever
 * ErrorClickListener was registered last.
 */
package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CommonLoadingStatusView extends FrameLayout {

    /**
     * Values accepted by setState; any other int, STATE_INVALID included, falls into the default
     * branch and changes nothing.
     */
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_NO_DATA = 2;
    public static final int STATE_NO_NETWORK = 3;
    public static final int STATE_LOADING = 4;

    public static final int STATE_INVALID = -999;

    /**
     * The four containers in these fields are the panels showOnly toggles; the other views are
     * children inside them that the constructor fills from attributes.
     */
    private View loadingContainer;
    private GifImageView loadingImage;
    private TextView loadingDesc;

    //服务器返回错误
    private View errorContainer;
    //错误描述
    private TextView errorDesc;
    //错误图标
    private ImageView errorImage;
    //重试
    private TextView errorRetry;

    private View noDataContainer;
    private ImageView noServerDataImage;
    private TextView noServerDataText;

    private View noNetworkContainer;
    private View noNetworkRetry;

    private ErrorClickListener errorClickListener;

    /**
     * Attached to both the error retry text and the no-network retry view in initViews; while no
     * ErrorClickListener is set, a click does nothing.
     */
    OnClickListener retryClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (errorClickListener != null) {
                errorClickListener.onRetry();
            }
        }
    };


    public CommonLoadingStatusView(Context context) {
        this(context, null);
    }

    public CommonLoadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view must happen before initViews, because findViewById searches this
        // view's children and would find none before inflation.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();

        // Attributes are applied after initViews because they write into the looked-up children;
        // only a non-empty string or a non-null drawable replaces what the layout already set, so
        // a missing attribute keeps the layout default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RentCommonErrorView);
        String errorDesc = typedArray.getString(R.styleable.RentCommonErrorView_rent_common_error_desc);
        String errorRetry = typedArray.getString(R.styleable.RentCommonErrorView_rent_common_error_button_desc);
        Drawable errorImage = typedArray.getDrawable(R.styleable.RentCommonErrorView_rent_common_error_image);

        if (!TextUtils.isEmpty(errorDesc)) {
            this.errorDesc.setText(errorDesc);
        }
        if (!TextUtils.isEmpty(errorRetry)) {
            this.errorRetry.setText(errorRetry);
        }
        if (errorImage != null) {
            this.errorImage.setImageDrawable(errorImage);
        }

        String noDataDesc = typedArray.getString(R.styleable.RentCommonErrorView_rent_common_no_data_desc);
        Drawable noDataImage = typedArray.getDrawable(R.styleable.RentCommonErrorView_rent_common_no_data_image);
        if (!TextUtils.isEmpty(noDataDesc)) {
            this.noServerDataText.setText(noDataDesc);
        }
        if (noDataImage != null) {
            this.noServerDataImage.setImageDrawable(noDataImage);
        }

        String loadingDesc = typedArray.getString(R.styleable.RentCommonErrorView_rent_common_loading_desc);
        if (!TextUtils.isEmpty(loadingDesc)) {
            this.loadingDesc.setText(loadingDesc);
        }
        typedArray.recycle();
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Called from the constructor, before any subclass fields are initialised, so an override
     * should return a constant; the layout must hold every id initViews looks up, since calling
     * setOnClickListener on a missing retry view would throw NullPointerException.
     */
    protected int getLayoutId() {
        return R.layout.rent_common_loading_status_view;
    }

    private void initViews() {

        loadingContainer = findViewById(R.id.common_loading_container);
        loadingImage = findViewById(R.id.common_loading_image);
        loadingDesc = findViewById(R.id.common_loading_desc);

        errorContainer = findViewById(R.id.common_error_container);
        errorDesc = findViewById(R.id.load_error_desc);
        errorImage = findViewById(R.id.load_error_image);
        errorRetry = findViewById(R.id.common_error_retry);
        errorRetry.setOnClickListener(retryClickListener);

        noDataContainer = findViewById(R.id.common_no_data_container);
        noServerDataImage = findViewById(R.id.common_no_server_data_image);
        noServerDataText = findViewById(R.id.common_no_server_data_text);


        noNetworkContainer = findViewById(R.id.common_no_network_container);
        noNetworkRetry = findViewById(R.id.common_no_network_retry);
        noNetworkRetry.setOnClickListener(retryClickListener);

    }


    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void hide() {
        setState(STATE_HIDDEN);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    public void showNoNetwork() {
        setState(STATE_NO_NETWORK);
    }

    /**
     * Visible states first make this view VISIBLE and then let showOnly choose the panel, while
     * STATE_HIDDEN only hides this view as a whole and leaves the children as they were.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_ERROR:
                setVisibility(VISIBLE);
                showOnly(errorContainer);
                break;
            case STATE_HIDDEN:
                setVisibility(GONE);
                break;
            case STATE_LOADING: {
                setVisibility(VISIBLE);
                showOnly(loadingContainer);
                try {
                    // A new GifDrawable is built on every call, so calling showLoading again
                    // restarts the animation from its first frame; if the resource cannot be read,
                    // the IOException is only printed and the loading panel stays visible without
                    // the animation.
                    GifDrawable gifDrawable = new GifDrawable(getResources(),R.drawable.rent_loading_gif);
                    gifDrawable.setLoopCount(200);
                    loadingImage.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            case STATE_NO_DATA:
                setVisibility(VISIBLE);
                showOnly(noDataContainer);

                break;
            case STATE_NO_NETWORK:
                setVisibility(VISIBLE);
                showOnly(noNetworkContainer);
                break;
            default:
                break;
        }
    }

    private void showOnly(View showView) {
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        noDataContainer.setVisibility(GONE);
        noNetworkContainer.setVisibility(GONE);


        showView.setVisibility(VISIBLE);
        // Setting resource 0 empties the image, so the GifDrawable is taken off the ImageView
        // whenever another panel takes over; the next loading state builds a new one.
        if (showView != loadingContainer) {
            loadingImage.setImageResource(0);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops
     * retry clicks from being forwarded.
     */
    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    /**
     * Receives clicks from both retry controls, the error panel's and the no-network panel's,
     * without telling which one was pressed.
     */
    public interface ErrorClickListener {
        void onRetry();
    }

}
