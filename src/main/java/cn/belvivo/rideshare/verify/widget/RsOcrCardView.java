/*
 * A card-style capture view inflates its layout into itself and moves between three states as the
 * host calls its setters: idle (placeholder and camera icon), uploading, and uploaded.
 * setTitleAndPlaceholder sizes the image area and stores the placeholder, and resetIdleState needs
 * that stored placeholder before it can show it. setOcrImage and setUrlImage record the shown
 * image and swap the placeholder for the loaded picture. One onClick routes taps to the host's
 * OcrClickListener. The exception is a tap on the loaded picture, which opens a full-screen
 * preview of the recorded path.
 */
package cn.belvivo.rideshare.verify.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.ocr.util.OcrImageLoader;
import belvivo.sdk.ocr.widget.OcrUploadStateView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.preview.ImagePreviewActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 拍摄图片控件
 */

public class RsOcrCardView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;//标题
    private SimpleDraweeView ocrImageView;//拍照图片预览
    private ImageView coverImageView;//默认图片
    private TextView albumButton;//手机相册
    private TextView ocrButton;//拍照
    private TextView retryButton;//重试展示
    private OcrUploadStateView uploadStateView;//上传图识别图片

    /**
     * Zero until setTitleAndPlaceholder runs. resetIdleState swaps in the placeholder only when
     * this is positive, and the image loader receives it for both of its resource arguments.
     */
    private int placeholderResId;//默认图片
    /**
     * Holds a local path or a URL, whichever setter ran last. It is null before any image is set,
     * and it is the value a tap on the picture previews.
     */
    private String imagePath;//拍照图片
    /**
     * May stay null. onClick then drops every callback except the preview tap, which does not go
     * through the listener.
     */
    private OcrClickListener ocrClickListener;//拍摄并识别按钮点击事件

    /**
     *  {@link #RsOcrCardView(Context, AttributeSet, int)}
     *
     * @param context context
     */
    public RsOcrCardView(@NonNull Context context) {
        this(context, null);
    }

    /**
     *  {@link #RsOcrCardView(Context, AttributeSet, int)}
     *
     * @param context context
     * @param attrs attribute set
     */
    public RsOcrCardView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attribute set
     * @param defStyleAttr 默认样式
     */
    public RsOcrCardView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews because inflation and previewImage read this field, which is
        // declared further down the class.
        this.context = context;
        initViews();

    }

    //初始化view
    private void initViews() {
        // Attaching to this view makes the inflated layout its child, so the findViewById calls
        // below search that layout.
        LayoutInflater.from(context).inflate(R.layout.rs_ocr_layout_ocr_item, this, true);

        titleView = (TextView) findViewById(R.id.rs_tv_ocr_title);

        albumButton = (TextView) findViewById(R.id.rs_btn_phone_album);
        albumButton.setOnClickListener(this);

        ocrImageView = (SimpleDraweeView) findViewById(R.id.rs_iv_ocr);
        ocrImageView.setOnClickListener(this);
        coverImageView = (ImageView) findViewById(R.id.rs_iv_ocr_cover);

        // The cover image, not this button, gets the click listener. In the idle state a tap on
        // the cover raises onImageClick.
        ocrButton = (TextView) findViewById(R.id.rs_btn_ocr);
        coverImageView.setOnClickListener(this);

        retryButton = (TextView) findViewById(R.id.rs_btn_ocr_retry);
        retryButton.setOnClickListener(this);

        uploadStateView = (OcrUploadStateView) findViewById(R.id.rs_ocr_upload_state);
        uploadStateView.setOnClickListener(this);
    }


    /**
     * 设置拍照按钮监听器
     * {@link #onClick(View)}
     *
     * @param mOcrOnClickListener 拍照Click回调
     */
    public void setOcrOnClickListener(OcrClickListener mOcrOnClickListener) {
        this.ocrClickListener = mOcrOnClickListener;
    }

    /**
     * 设置标题以及背景图
     *
     * @param drawableTitleId 标题文案资源ID
     * @param placeholderResId 背景图资源id
     */
    public void setTitleAndPlaceholder(int drawableTitleId, int placeholderResId) {
        FrameLayout idFrontParent = (FrameLayout) ocrImageView.getParent();
        // Keeps the image frame at a 960:636 shape over the screen width minus 24dp on each side.
        // For example, width 1080 with 72 px margins gives (1080 - 144) * 636 / 960 = 620 px after
        // integer division.
        int proportionalHeight = (DeviceUtil.getWidth() - 2 * SizeUtil.dpToPx(24.0F)) * 636 / 960;
        idFrontParent.getLayoutParams().height = proportionalHeight;
        // Setting the same params object back requests a new layout, so the changed height takes
        // effect.
        idFrontParent.setLayoutParams(idFrontParent.getLayoutParams());
        this.placeholderResId = placeholderResId;

        titleView.setText(drawableTitleId);

        // Runs after the placeholder is stored so the idle state can show it.
        resetIdleState();
    }


    /**
     * 重置为空闲状态，即未上传未识别的状态
     */
    public void resetIdleState() {
        retryButton.setVisibility(View.GONE);//不展示重试按钮

        ocrButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ocr_camera, 0, 0);

        // With no placeholder set, the picture and cover keep their current visibility, so an
        // earlier loaded image stays on screen.
        if (placeholderResId > 0) {
            coverImageView.setImageResource(placeholderResId);
            coverImageView.setVisibility(View.VISIBLE);
            ocrImageView.setVisibility(View.GONE);
        }
        uploadStateView.setVisibility(View.GONE);//不展示上传状态
        retryButton.setVisibility(View.GONE);//不展示重试按钮
        ocrButton.setVisibility(View.VISIBLE);//展示拍照按钮

    }

    /**
     * 正在上传状态
     */
    public void setUploadStart() {
        uploadStateView.setUploadStart();
        retryButton.setVisibility(View.GONE);
        ocrButton.setVisibility(View.GONE);
    }

    /**
     * 上传失败
     */
    public void setUploadFailed() {
        uploadStateView.setUploadFailed();
        retryButton.setVisibility(View.GONE);
        ocrButton.setVisibility(View.GONE);
    }

    /**
     * 上传成功
     */
    public void setUploadSuccess() {
        uploadStateView.setUploadSuccess();
        // Only the success state shows the retry button. Its tap goes to onImageClick, the same
        // callback the idle cover raises.
        retryButton.setVisibility(View.VISIBLE);
        ocrButton.setVisibility(View.GONE);
    }

    /**
     * 设置拍照成功后图片展示
     * @param path 图片本地路径
     *
     */
    public void setOcrImage(String path) {
        this.imagePath = path;
        coverImageView.setVisibility(View.GONE);
        ocrImageView.setVisibility(View.VISIBLE);
        // resetIdleState does not restore this text.
        albumButton.setText("重新从相册上传");
        OcrImageLoader.loadImage(getContext(), path, ocrImageView, placeholderResId, placeholderResId);
    }

    /**
     * 设置拍照成功后图片展示
     * @param url 图片线上地址
     *
     */
    public void setUrlImage(String url) {
        this.imagePath = url;
        coverImageView.setVisibility(View.GONE);
        ocrImageView.setVisibility(View.VISIBLE);
        albumButton.setText("重新从相册上传");
        // Unlike setOcrImage, this hands the URL straight to the Fresco view with no placeholder
        // argument.
        ocrImageView.setImageURI(url);
    }

    private void previewImage(String path) {
        // Any Throwable is caught and dropped, including a ClassCastException when the context is
        // not an Activity, so the tap then does nothing.
        try {
            ImagePreviewActivity.start((Activity)context, path);
        } catch (Throwable e) {

        }
    }

    private Context context;

    /**
     * Callbacks for the three tap routes that onClick forwards to the host.
     */
    public interface OcrClickListener {
        void onImageClick(View view);

        void onUploadStateClick(View view);

        void onAlbumClick(View view);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Retry and the placeholder cover share one callback, so the host can tell them apart only
        // by the view passed in.
        if (v.getId() == R.id.rs_btn_ocr_retry || v.getId() == R.id.rs_iv_ocr_cover) {
            if (ocrClickListener != null) {
                ocrClickListener.onImageClick(v);
            }
        } else if (v.getId() == R.id.rs_ocr_upload_state) {
            if (ocrClickListener != null) {
                ocrClickListener.onUploadStateClick(v);
            }
        } else if (v.getId() == R.id.rs_btn_phone_album) {
            if (ocrClickListener != null) {
                ocrClickListener.onAlbumClick(v);
            }
        } else if (v.getId() == R.id.rs_iv_ocr) {
                // The preview bypasses the listener and works even when no listener is set.
                this.previewImage(imagePath);
        }
    }
}
