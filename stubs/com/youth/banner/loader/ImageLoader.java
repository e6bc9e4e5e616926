// Stand-in for the youth banner 1.4.x image loader (com.youth.banner.loader, not in the served 2.x): only the members the
// app calls. The 2.x Banner that shows it is cn.belvivo.cccx_go.widgets.CustomBanner.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes the view of one banner page and shows the page's image (path) in it. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
