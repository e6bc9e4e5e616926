// Stand-in for the closed card-reader (OCR) SDK's view belvivo.sdk.ocr.widget.OcrUploadStateView: the upload state
// shown over a card's photo.
package belvivo.sdk.ocr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** Says whether the card's photo is uploading, failed (tap to retry) or uploaded. */
public class OcrUploadStateView extends AppCompatTextView {

    public OcrUploadStateView(Context context) {
        this(context, null);
    }

    public OcrUploadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setUploadStart() {
        setVisibility(View.VISIBLE);
        setText("上传中…");
        setClickable(false);
    }

    public void setUploadFailed() {
        setVisibility(View.VISIBLE);
        setText("上传失败，点击重试");
        setClickable(true);
    }

    public void setUploadSuccess() {
        setVisibility(View.VISIBLE);
        setText("上传成功");
        setClickable(false);
    }
}
