/*
 * Banner-library image loader that creates CCImageView instances and loads each banner path, cast
 * to a Uri, at a fixed size. The width is the device width, and the default height is width ×
 * 120/375, so a 625 px wide screen gives 200 px.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

import com.youth.banner.loader.ImageLoader;

public class ImageShowerLoader extends ImageLoader {
    private int imageWidth = DeviceUtil.getWidth();
    private int imageHeight = (int) (imageWidth * 120f / 375);

    public ImageShowerLoader() {
    }

    /**
     * Replaces only the height; the width stays the device width.
     */
    public ImageShowerLoader(int heightPx) {
        this.imageHeight = heightPx;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.with((CCImageView) imageView).load((Uri) path).resize(imageWidth, imageHeight).show();
    }

    @Override
    public ImageView createImageView(Context context) {
        return new CCImageView(context);
    }
}
