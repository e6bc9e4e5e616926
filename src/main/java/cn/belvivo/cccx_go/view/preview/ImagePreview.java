package cn.belvivo.cccx_go.view.preview;

import android.app.Activity;
import android.view.View;

import cn.belvivo.cccx_go.view.preview.viewer.ImagePreviewer;

/**
 * Builder of an ImagePreviewer: the activity that shows the preview, its background colour and
 * the view whose tap opens it.
 */
public class ImagePreview {
    private final Activity activity;
    private int backgroundColor = 0xFF000000;
    private View target;

    private ImagePreview(Activity activity) {
        this.activity = activity;
    }

    public static ImagePreview with(Activity activity) {
        return new ImagePreview(activity);
    }

    public ImagePreview backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ImagePreview target(View target) {
        this.target = target;
        return this;
    }

    public ImagePreviewer build() {
        return new ImagePreviewer(activity, target, backgroundColor);
    }
}
