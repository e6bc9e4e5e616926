/*
 * A vertical card for one image-capture slot. It inflates its own layout and shows a title, either
 * a placeholder or a loaded image, and a prompt and retry text whose wording depends on camera or
 * gallery mode, plus an upload state view. Callers first call setCardData, then drive the upload
 * display with setUploadStart, setUploadFailed and setUploadSuccess. Clicks on the prompt, on the
 * retry text or on the upload state are passed to the registered OcrClickListener together with
 * the current mode.
 */
package cn.belvivo.rideshare.verify.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.ocr.util.OcrImageLoader;
import belvivo.sdk.ocr.widget.OcrUploadStateView;

import cn.belvivo.rideshare.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OcrCardView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private SimpleDraweeView ocrImage;
    private ImageView coverImage;
    private TextView promptView;
    private TextView retryView;
    private OcrUploadStateView uploadStateView;

    public static final int MODE_CAMERA = 0;
    public static final int MODE_GALLERY = 1;
    /**
     * Only MODE_CAMERA is tested by value; any other number gets the gallery texts and icon.
     */
    private int mode = MODE_CAMERA;
    /**
     * Resource id used for the cover and as the load placeholder; 0 (unset) makes updateMode leave
     * the cover image untouched.
     */
    private int placeholderRes;

    private OcrClickListener ocrListener;

    public OcrCardView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public OcrCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OcrCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor, so the child views exist before any setter is called; all three
     * clickable children route to this view's onClick.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.rs_layout_ocr_item, this);
        setOrientation(LinearLayout.VERTICAL);
        titleView = (TextView) findViewById(R.id.tv_ocr_title);
        ocrImage = (SimpleDraweeView) findViewById(R.id.iv_ocr);
        coverImage = (ImageView) findViewById(R.id.iv_ocr_cover);
        promptView = (TextView) findViewById(R.id.tv_ocr);
        promptView.setOnClickListener(this);
        retryView = (TextView) findViewById(R.id.tv_ocr_retry);
        retryView.setOnClickListener(this);
        uploadStateView = (OcrUploadStateView) findViewById(R.id.ocr_upload_state);
        uploadStateView.setOnClickListener(this);
    }

    public void setOcrOnClickListener(OcrClickListener listener) {
        this.ocrListener = listener;
    }

    public void setCardData(int title, int placeholderRes, int mode) {
        FrameLayout layout = (FrameLayout) ocrImage.getParent();
        // Height is the screen width minus twice 68dp, scaled by 636/960; for example, width 1080
        // with 68dp = 204px gives (1080 − 408) × 636 / 960 = 445 after integer truncation, and
        // multiplying first avoids losing precision.
        layout.getLayoutParams().height = ((DeviceUtil.getWidth() - SizeUtil.dpToPx(68.0F) * 2) * 636) / 960;
        // Setting the params again makes the frame lay out with the new height.
        layout.setLayoutParams(layout.getLayoutParams());
        this.placeholderRes = placeholderRes;
        titleView.setText(title);
        updateMode(mode);
    }

    public void refreshMode() {
        updateMode(mode);
    }

    public void updateMode(int mode) {
        this.mode = mode;
        retryView.setVisibility(GONE);
        if (mode == MODE_CAMERA) {
            promptView.setText(R.string.rs_verify_ocr_camera);
            promptView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rs_camera, 0, 0);
            retryView.setText(R.string.rs_verify_ocr_retry);
        } else {
            promptView.setText(R.string.rs_verify_ocr_gallery);
            promptView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rs_uploading, 0, 0);
            retryView.setText(R.string.rs_verify_ocr_retry_gallery);
        }
        // With no placeholder, whichever of the cover or the loaded image was showing stays as it
        // was.
        if (placeholderRes > 0) {
            coverImage.setImageResource(placeholderRes);
            coverImage.setVisibility(VISIBLE);
            ocrImage.setVisibility(GONE);
        }
        // Each mode change resets the card to its idle look, with only the prompt visible.
        uploadStateView.setVisibility(GONE);
        retryView.setVisibility(GONE);
        promptView.setVisibility(VISIBLE);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Start and failure hide both texts; what the state view itself shows is left to
     * OcrUploadStateView.
     */
    public void setUploadStart() {
        uploadStateView.setUploadStart();
        retryView.setVisibility(GONE);
        promptView.setVisibility(GONE);
    }

    public void setUploadFailed() {
        uploadStateView.setUploadFailed();
        retryView.setVisibility(GONE);
        promptView.setVisibility(GONE);
    }

    /**
     * After success the retry text appears, and a click on it raises onCardClick just as the
     * prompt does.
     */
    public void setUploadSuccess() {
        uploadStateView.setUploadSuccess();
        retryView.setVisibility(VISIBLE);
        promptView.setVisibility(GONE);
    }

    public void setOcrImage(String path) {
        coverImage.setVisibility(GONE);
        ocrImage.setVisibility(VISIBLE);
        // placeholderRes serves as both the image shown while loading and the one shown on
        // failure.
        OcrImageLoader.loadImage(getContext(), path, ocrImage, placeholderRes, placeholderRes);
    }

    @Override
    public void onClick(View v) {
        // Prompt and retry share onCardClick and pass the mode current at click time; with no
        // listener set, clicks are ignored.
        if (v.getId() == R.id.tv_ocr_retry || v.getId() == R.id.tv_ocr) {
            if (ocrListener != null) {
                ocrListener.onCardClick(v, mode);
            }
        } else if (v.getId() == R.id.ocr_upload_state) {
            if (ocrListener != null) {
                ocrListener.onUploadStateClick(v, mode);
            }
        }
    }

    /**
     * Callback that receives the tapped view and the card's mode at the time of the click.
     */
    public interface OcrClickListener {
        void onCardClick(View v, int mode);

        void onUploadStateClick(View v, int mode);
    }
}
