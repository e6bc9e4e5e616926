/*
 * An empty or error state panel made of a status icon, a hint text and a retry button. The
 * constructors first read the XML attributes into fields, filling the icon, the hint and the
 * button background from defaults when they are absent, and only then inflate and style the
 * layout. That order matters, because initView reads the fields that initAttributes sets. Taps on
 * the retry button, and on the whole panel when full retry is on, all go to one
 * RetryClickListener. setType, and becoming visible while the hint is empty, redraw the icon and
 * the hint from the type and, for the error types, from the current network state.
 */
package cn.belvivo.valet.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.valet.R;

/**
 * @Description: 等位空页面
 *
 */

public class VDEmptyView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private ImageView statusIconView;
    private TextView statusHintView;
    private TextView retryBtnView;

    private Drawable statusIcon;
    private String statusHint;      //状态提示语
    private boolean showRetryBtn;   //是否显示重试按钮
    private boolean showStatusIcon; //是否显示状态图标
    private boolean fullRetry;      //是否全view重试

    private int statusIconWidth;
    private int statusIconHeight;
    private int statusHintColor;
    private int statusHintSize;
    private int retryBtnTxColor;
    private int retryBtnTxSize;

    private Drawable retryBtnBg;
    private int retryBtnVerticalMargin;
    private int retryBtnHorizontalMargin;
    private int btnHintMargin;

    //状态 1-网络异常模式；2-服务异常模式；3-空数据模式
    public static final int STATE_NET_ERROR = 1;
    public static final int STATE_REQUEST_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    private int type;

    private RetryClickListener retryClickListener;

    /**
     * This constructor uses the attribute defaults and inflates the layout.
     */
    public VDEmptyView(Context context) {
        super(context);
        initAttributes(context, null);
        initView(context);
    }

    public VDEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // initAttributes fills statusHint from the type, so this refresh runs only when the hint
        // is still empty, for example after setStatusHint(null) or for a type that has no hint
        // text.
        if (!TextUtils.isEmpty(statusHint)) {
            return;
        }
        if (visibility == VISIBLE) {
            updateIcon();
            updateHint();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With the one-argument constructor attrs is null, so only the theme and the defaults
        // given below apply.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VDEmptyView);
        statusIcon = ta.getDrawable(R.styleable.VDEmptyView_vd_statusIcon);
        statusHint = ta.getString(R.styleable.VDEmptyView_vd_statusHint);
        showRetryBtn = ta.getBoolean(R.styleable.VDEmptyView_vd_showRetryBtn, true);
        showStatusIcon = ta.getBoolean(R.styleable.VDEmptyView_vd_showStatusIcon, true);
        fullRetry = ta.getBoolean(R.styleable.VDEmptyView_vd_fullRetry, false);

        statusIconWidth = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_statusIconWidth, 0);
        statusIconHeight = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_statusIconHeight, 0);
        statusHintColor = ta.getColor(R.styleable.VDEmptyView_vd_statusHintColor, 0xffa5a5af);
        // Sizes are read in pixels; the defaults of 13dp for the hint and 14dp for the button are
        // converted the same way, so initView applies them as raw pixels.
        statusHintSize = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_statusHintSize, SizeUtil.dpToPx(13f));

        retryBtnTxSize = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_retryBtnTxSize, SizeUtil.dpToPx(14f));
        retryBtnTxColor = ta.getColor(R.styleable.VDEmptyView_vd_retryBtnTxColor, 0xffffffff);
        retryBtnBg = ta.getDrawable(R.styleable.VDEmptyView_vd_retryBtnBg);
        retryBtnVerticalMargin = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_retryBtnVerticalMargin, 0);
        retryBtnHorizontalMargin = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_retryBtnHorizontalMargin, 0);
        //按钮间距
        btnHintMargin = ta.getDimensionPixelSize(R.styleable.VDEmptyView_vd_btnHintMargin, 0);

        //状态 1-网络异常模式；2-服务异常模式；3-空数据模式
        type = ta.getInt(R.styleable.VDEmptyView_vd_type, STATE_REQUEST_ERROR);

        // Every value has been copied out above; the TypedArray must not be read after it is
        // recycled.
        ta.recycle();

        // The type-based icon and hint are used only when the XML gave none, so explicit
        // attributes win.
        if (statusIcon == null) {
            statusIcon = getIconDrawable(type);
        }
        if (TextUtils.isEmpty(statusHint)) {
            statusHint = getHintText(type);
        }
        if (retryBtnBg == null) {
            retryBtnBg = getResources().getDrawable(R.drawable.sdk_webview_retry_bg);
        }
    }

    /**
     * Maps a type to its hint string; any value other than the three STATE constants gives "".
     */
    private String getHintText(int type) {

        String hint = "";
        if (type == STATE_REQUEST_ERROR) {
            hint = getResources().getString(R.string.vd_empty_request_error);
        } else if (type == STATE_NET_ERROR) {
            hint = getResources().getString(R.string.vd_empty_net_error);
        } else if (type == STATE_EMPTY) {
            hint = getResources().getString(R.string.vd_hint_data_empty);
        }
        return hint;
    }

    /**
     * Any value other than the three STATE constants gives null, and initView then leaves the icon
     * view without an image.
     */
    private Drawable getIconDrawable(int type) {
        Drawable drawable = null;
        if (type == STATE_REQUEST_ERROR) {
            drawable = getResources().getDrawable(R.drawable.common_blank_img_server_error);
        } else if (type == VDEmptyView.STATE_NET_ERROR) {
            drawable = getResources().getDrawable(R.drawable.common_blank_img_network);
        } else if (type == VDEmptyView.STATE_EMPTY) {
            drawable = getResources().getDrawable(R.drawable.common_blank_img_null_result);
        }
        return drawable;
    }

    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.vd_empty_view_lay, this, true);

        statusIconView = rootView.findViewById(R.id.status_icon);
        statusHintView = rootView.findViewById(R.id.status_hint);
        retryBtnView = rootView.findViewById(R.id.retry_btn);

        if (!showStatusIcon) {
            statusIconView.setVisibility(GONE);
        } else {
            if (statusIcon != null) {
                ViewGroup.LayoutParams lp = statusIconView.getLayoutParams();
                // Width and height replace the layout's size only when positive; the default of 0
                // keeps the size from the layout file.
                lp.width = statusIconWidth > 0 ? statusIconWidth : lp.width;
                lp.height = statusIconHeight > 0 ? statusIconHeight : lp.height;
                statusIconView.setImageDrawable(statusIcon);
            }
        }

        if (btnHintMargin > 0) {
            // The cast requires the retry button's parent to be a LinearLayout; the margin is
            // added only when the attribute is positive.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) retryBtnView.getLayoutParams();
            lp.topMargin = btnHintMargin;
        }

        // COMPLEX_UNIT_PX is used because statusHintSize already holds pixels.
        statusHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusHintSize);
        statusHintView.setTextColor(statusHintColor);
        statusHintView.setText(statusHint);

        if (!showRetryBtn) {
            retryBtnView.setVisibility(GONE);
        } else {
            retryBtnView.setBackground(retryBtnBg);
            retryBtnView.setTextColor(retryBtnTxColor);
            retryBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryBtnTxSize);
            // Despite the local names, retryBtnHorizontalMargin becomes the left and right padding
            // and retryBtnVerticalMargin the top and bottom padding. A zero attribute keeps the
            // button's existing start or top padding; for example horizontal 24px, vertical 0 and
            // an existing top padding of 8px give padding 24, 8, 24, 8.
            int verticalMargin = retryBtnHorizontalMargin > 0 ?
                    retryBtnHorizontalMargin : retryBtnView.getPaddingStart();
            int horizontalMargin = retryBtnVerticalMargin > 0 ?
                    retryBtnVerticalMargin : retryBtnView.getPaddingTop();

            retryBtnView.setPadding(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin);

            // The click listener is attached only in this branch, when the button is shown at
            // construction.
            retryBtnView.setOnClickListener(this);


        }

        if (fullRetry) {
            // rootView is this panel itself, so a tap anywhere on it triggers a retry.
            rootView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set; the same callback serves the button and the
        // whole panel.
        if (retryClickListener != null) {
            retryClickListener.onRetry();
        }
    }

    /**
     * 设置是否全view 重试
     * @param fullRetry 是否全view重试
     */
    public void setFullRetry(boolean fullRetry) {
        this.fullRetry = fullRetry;
        if (fullRetry) {
            rootView.setOnClickListener(this);
        } else {
            rootView.setOnClickListener(null);
        }
    }

    /**
     * 更新提示图标
     */
    private void updateIcon() {
        // A hidden icon is left as it is; a visible one gets the type's drawable, which replaces
        // any icon from XML or setStatusIcon.
        if (statusIconView.getVisibility() == GONE) {
            return;
        }
        Drawable drawable = getIconDrawable(type);
        statusIconView.setImageDrawable(drawable);
    }

    /**
     * 更新提示
     */
    private void updateHint() {

        String hint;
        // Error types choose the request-error text when the network is available and the
        // net-error text otherwise, whichever of those two types was set.
        if (type == STATE_EMPTY) {
            hint = getHintText(STATE_EMPTY);
        } else {
            // 按网络检查结果选择网络异常或服务异常提示
            if (NetworkUtil2.isNetworkAvailable(getContext())) {
                hint = getHintText(STATE_REQUEST_ERROR);
            } else {
                hint = getHintText(STATE_NET_ERROR);
            }
        }
        // This replaces any hint given in XML or through setStatusHint.
        statusHintView.setText(hint);
    }

    public void setRetryBtnBg(Drawable retryBtnBg) {
        this.retryBtnBg = retryBtnBg;
        retryBtnView.setBackground(retryBtnBg);
    }

    public void setRetryBtnTxColor(int retryBtnTxColor) {
        this.retryBtnTxColor = retryBtnTxColor;
        retryBtnView.setTextColor(retryBtnTxColor);
    }

    public void setRetryBtnTxSize(int retryBtnTxSize) {
        this.retryBtnTxSize = retryBtnTxSize;
        // This overload takes the value in scaled-pixel units, for example 14 means 14sp, while
        // the constructor applies the attribute size in pixels.
        retryBtnView.setTextSize(retryBtnTxSize);
    }

    public void setRetryClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void setShowRetryBtn(boolean showRetryBtn) {
        this.showRetryBtn = showRetryBtn;
        retryBtnView.setVisibility(showRetryBtn ? VISIBLE : GONE);
    }

    public void setShowStatusIcon(boolean showStatusIcon) {
        this.showStatusIcon = showStatusIcon;
        statusIconView.setVisibility(showStatusIcon ? VISIBLE : GONE);
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
        statusHintView.setText(statusHint);
    }

    public void setStatusHintColor(int statusHintColor) {
        this.statusHintColor = statusHintColor;
        statusHintView.setTextColor(statusHintColor);
    }

    public void setStatusHintSize(int statusHintSize) {
        this.statusHintSize = statusHintSize;
        statusHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusHintSize);
    }

    public void setStatusIcon(Drawable statusIcon) {
        this.statusIcon = statusIcon;
        statusIconView.setImageDrawable(statusIcon);
    }

    public void setStatusIconHeight(int statusIconHeight) {
        this.statusIconHeight = statusIconHeight;
    }

    public void setStatusIconWidth(int statusIconWidth) {
        this.statusIconWidth = statusIconWidth;
    }

    /**
     * 设置空视图类型
     * @param type 空视图类型
     */
    public void setType(int type) {
        // Redraws at once. For the two error types the hint then depends on network availability
        // and not on which error type was set.
        this.type = type;
        updateIcon();
        updateHint();
    }

    /**
     * Callback for retry taps from the button or, when full retry is on, from the whole panel.
     */
    public interface RetryClickListener {
        public void onRetry();
    }


}
