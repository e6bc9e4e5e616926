/*
 * A vertical, centered placeholder panel built in code from an image, a message line and a retry
 * button, used for empty, network-error and business-error states. Each show method makes the
 * panel visible and swaps the image and text resources, and hide sets it GONE. The retry button
 * passes clicks to the listener given to setRetryButton.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class GoCommonBackgroundView extends LinearLayout {

    private ImageView imageView;
    private TextView messageView;
    private TextView retryButton;

    private int emptyImageRes = R.drawable.go_1602_img_empty;          // 空视图背景图
    private int errorImageRes = R.drawable.go_common_img_pic_fail;          // 错误视图背景图
    private int networkImageRes = R.drawable.go_common_img_wifi_copy;          // 网络错误视图背景图

    private int emptyTextRes = R.string.go_common_background_no_content; //空数据提示文案
    private int networkErrorTextRes = R.string.go_common_background_network_error; //网络错误提示文案
    private int errorTextRes = R.string.go_common_background_biz_failed; //错误提示文案
    private int retryTextRes = R.string.go_commonbackgroundview_tv_retry; //重试按钮文案

    private ButtonClickListener clickListener;

    public GoCommonBackgroundView(Context context) {
        super(context);
        initViews(context);
    }

    public GoCommonBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GoCommonBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The addView order fixes the stack as image, message, button. The 20dp and 28dp top margins
     * set the gaps above the message and the button.
     */
    private void initViews(Context context) {

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // 背景图
        imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        addView(imageView);


        // 文本: "空数据提示文案、网络错误提示文案、错误提示文案"
        messageView = new TextView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = ViewUtil.dpToPx(20.0F);
        messageView.setLayoutParams(layoutParams);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(getResources().getColor(R.color.go_no_comment));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        addView(messageView);


        // 按钮
        retryButton = new TextView(context);
        retryButton.setBackground(getResources().getDrawable(R.drawable.go_shape_commonbackgroundview_btn));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = ViewUtil.dpToPx(28.0F);
        retryButton.setLayoutParams(layoutParams);
        retryButton.setGravity(Gravity.CENTER);
        ViewUtil.setText(retryButton, retryTextRes);
        //设置按钮最小宽高
        retryButton.setMinHeight(ViewUtil.dpToPx(44.0F));
        retryButton.setMinWidth(ViewUtil.dpToPx(180.0F));

        // The listener is read when the click happens, so a later setRetryButton takes effect at
        // once. While no listener is set, a click does nothing.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
            }
        });
        // The button starts shown. hideRetryButton hides it, and no method in this class shows it
        // again.
        ViewUtil.show(new View[]{retryButton});
        addView(retryButton);
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {

        showImageAndText(emptyImageRes, emptyTextRes);
    }

    /**
     * 显示错误
     */
    public void showError(int code) {
        // Codes -1002 and -1006 choose the network-error image and text. Every other code, for
        // example 500 or 0, gets the business-error view.
        switch (code) {
            case -1002:
            case -1006:
                showNetworkError();
                break;
            default:
                showBizError();
                break;
        }
    }

    /**
     * 显示业务异常
     */
    public void showBizError() {

        showImageAndText(errorImageRes, errorTextRes);
    }


    /**
     * 显示网络异常
     */
    public void showNetworkError() {
        showImageAndText(networkImageRes, networkErrorTextRes);
    }


    /**
     * 显示图片和文案
     */
    public void showImageAndText(int imageRes, int textRes) {
        // Also brings the panel back after hide(). The retry button's visibility is left as it
        // was.
        setVisibility(VISIBLE);
        imageView.setImageResource(imageRes);
        messageView.setText(textRes);
    }

    /**
     * 隐藏按钮
     */
    public void hideRetryButton() {
        ViewUtil.hide(new View[]{retryButton});
    }

    /**
     * 设置刷新文案和点击事件
     */
    public void setRetryButton(int resId, ButtonClickListener clickListener) {
        // The text is updated at once. Passing a null listener turns later clicks into no-ops.
        retryTextRes = resId;
        retryButton.setText(retryTextRes);
        this.clickListener = clickListener;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 按钮点击监听器
     */
    public interface ButtonClickListener {
        void onClick(View view);
    }

}
