/*
 * An EmptyView with one extra call, hideImage, which hides the picture of whichever state is
 * showing.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class NoImageEmptyView extends EmptyView {
    public NoImageEmptyView(Context context) {
        super(context);
    }

    public NoImageEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoImageEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * State methods that set the image visible undo this, so it has to be called after the state
     * method.
     */
    public void hideImage() {
        imageView.setVisibility(GONE);
    }
}
