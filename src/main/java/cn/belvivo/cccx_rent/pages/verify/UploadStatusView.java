/*
 * Shows an upload state for one field as an icon and text, and toggles two external success and
 * error views. setErrorsView must supply those views before setStatus is called, since every
 * status dereferences them. While uploading, a weakly referenced Handler rotates the icon 5
 * degrees per message. When the status changes, the rotation runs on to a full turn, and only then
 * does an error state replace the spinner. The status and spinning fields are shared by setStatus,
 * the Handler and the attach callbacks.
 */
package cn.belvivo.cccx_rent.pages.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.widget.view.ShapeTextViewRent;

import java.lang.ref.WeakReference;

public class UploadStatusView extends RelativeLayout {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_HIDDEN = 5;
    public static final int FULL_CIRCLE_DEGREES = 360;

    private ShapeTextViewRent successView;
    private ShapeTextViewRent errorView;

    /**
     * 设置统一布局所对应的单页面的错误图标布局
     * @param successView
     * @param errorView
     */
    public void setErrorsView(ShapeTextViewRent successView,ShapeTextViewRent errorView){
        this.successView=successView;
        this.errorView=errorView;
    }

    private String fieldId;
    private ImageView statusImage;
    private TextView statusText;
    private SpinHandler spinHandler;
    /**
     * Holds the last status passed to setStatus; the spin handler reads it to decide whether to
     * keep turning.
     */
    private int status;
    /**
     * True from the first spin step until the icon completes a turn after leaving the uploading
     * status.
     */
    private boolean spinning;

    /**
     * Called when a turn ends. Clearing the flag first lets setStatus reapply the stored status,
     * so a deferred error state now shows.
     */
    private void resetSpinning(){
        spinning = false;
        setStatus(status);
    }
    public UploadStatusView(Context context) {
        this(context, null);
    }

    public UploadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_uploading_status_view, this, true);
        statusImage = (ImageView) findViewById(R.id.img_uploading_status);
        statusText = (TextView) findViewById(R.id.tv_uploading_status);
        spinHandler = new SpinHandler(this);
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setStatus(int status) {
        LogUtil.debug("MyHandler", "setStatus " + status);
        this.status = status;
        // Any value other than the four constants falls to the hidden case.
        switch (status) {
            case STATUS_SUCCESS:
                // Success hides this view itself and shows only the external success view.
                setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case STATUS_UPLOADING:
                setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.icon_identity_upload);
                statusText.setText(R.string.identify_verify_img_uploading);
                successView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                startSpinning();
                break;
            case STATUS_ERROR:
                setVisibility(View.VISIBLE);
                // While a turn is still finishing, the error icon and text are held back.
                // resetSpinning calls setStatus again once the icon reaches a full turn.
                if(!isSpinning()){
                    successView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.selector_btn_identity_retry);
                    statusText.setText(R.string.identify_verify_img_uploading_retry);
                }
                break;
            case STATUS_HIDDEN:
            default:
                setVisibility(View.GONE);
                successView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
        }
    }

    private void startSpinning() {
        // Spins while uploading or while a turn is still being finished; clearing the queued
        // message first keeps a single spin loop going.
        if (STATUS_UPLOADING == status || spinning) {
            spinHandler.removeMessages(1);
            spinHandler.sendEmptyMessage(1);
        }
    }

    public boolean isSpinning(){
        return spinning;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when detached. onAttachedToWindow restarts it if the view is still
        // uploading or still finishing a turn.
        spinHandler.removeMessages(1);
    }


    static class SpinHandler extends Handler {
        /**
         * The weak reference means queued messages do not keep the view alive. Once the view is
         * collected, the handler drops the message.
         */
        WeakReference<UploadStatusView> viewRef;

        public SpinHandler(UploadStatusView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadStatusView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.spinning = true;
                    // While uploading, 360 plus 5 gives 365, which wraps to 5, so starting from 0
                    // the angle stays between 5 and 360.
                    float rotation = view.statusImage.getRotation() + 5F;
                    if (rotation > FULL_CIRCLE_DEGREES) {
                        rotation = rotation % FULL_CIRCLE_DEGREES;
                    }
                    view.statusImage.setRotation(rotation);
                    if (view.status == STATUS_UPLOADING) {
                        removeMessages(1);
                        // Each step reposts with no delay, so the spin speed depends on how fast
                        // the looper drains messages.
                        sendEmptyMessage(1);
                    } else {
                        // Outside uploading, the icon turns until it reaches exactly a full turn.
                        // For example, leaving at 340 gives 345, 350, 355 and 360; 360 modulo 360
                        // is 0, so the loop stops.
                        if (rotation % FULL_CIRCLE_DEGREES != 0) {
                            removeMessages(1);
                            sendEmptyMessage(1);
                        } else {
                            removeMessages(1);
                            view.resetSpinning();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
