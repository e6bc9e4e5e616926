/*
 * An image view that shows one fixed drawable resource, set in every constructor, so an instance
 * created from code or from layout XML needs no further setup.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;

public class GifTagView extends AppCompatImageView {

    public GifTagView(Context context) {
        super(context);
        applyGifImage();
    }

    public GifTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyGifImage();
    }

    public GifTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGifImage();
    }

    /**
     * Runs after super has applied any XML attributes, so this image replaces any src given in the
     * layout.
     */
    private void applyGifImage(){
        setImageResource(R.drawable.go_207_img_gif);
    }
}
