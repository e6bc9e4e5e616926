package cn.belvivo.cccx_go.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * The heart of a content's like over the layer that shows the content.
 */
public class ContentLikeHelper {

    private final ViewGroup host;
    private final Drawable likeDrawable;

    public ContentLikeHelper(ViewGroup host, Drawable likeDrawable) {
        this.host = host;
        this.likeDrawable = likeDrawable;
    }
}
