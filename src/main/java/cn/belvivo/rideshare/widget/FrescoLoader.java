/*
 * Banner image loader that creates UXImageView instances and fills them through ImageUtils.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.widget.ImageView;

import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.rideshare.utils.ImageUtils;

import com.youth.banner.loader.ImageLoader;

public class FrescoLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is cast to String, so the banner must be given string paths; views of any other
        // type are left empty.
        if (imageView instanceof UXImageView) {
            ImageUtils.loadImage(context, (String) path, ((UXImageView) imageView));

        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new UXImageView(context);
    }
}
