package cn.belvivo.feedback.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One picture slot of the feedback page: empty it acts as the "add picture" button, filled it
 * shows the picture and a tap removes it. Taps go to the {@link ContainerListener}.
 */
public class ImagePickerContainer extends FrameLayout implements View.OnClickListener {

    private final ImageView imageView;
    private Bitmap bitmap;
    private ContainerListener listener;

    public ImagePickerContainer(Context context) {
        this(context, null);
    }

    public ImagePickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public void setOnContainerListener(ContainerListener listener) {
        this.listener = listener;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** The picture in this slot, null while empty. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        boolean hasPic = bitmap != null;
        if (hasPic) {
            setImage(null);
        }
        if (listener != null) {
            listener.onPickAction(this, hasPic);
        }
    }

    public interface ContainerListener {
        /** hasPic: the slot held a picture (now removed); otherwise the user wants to add one. */
        void onPickAction(View v, boolean hasPic);
    }
}
