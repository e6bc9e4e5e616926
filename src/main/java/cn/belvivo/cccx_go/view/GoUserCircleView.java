/*
 * An avatar view built on CCImageView. It loads an image from a URL through ImageLoader2 and picks
 * a badge image from an auth-type code.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

/**
 * 用户圆头像
 */

public class GoUserCircleView extends CCImageView {

    public GoUserCircleView(Context context) {
        this(context, null);
    }

    public GoUserCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoUserCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadUrl(String url){
        // The URL is passed to the loader unchanged, with this view as the target.
        ImageLoader2.with(this).load(url).show();
    }

    /**
     * 设置认证角标
     * @param authType
     */
    public void setAuthType(int authType) {
        // Codes 1 and 2 pick the two certification badges; every other value passes 0 to
        // setAppendImage.
        if (authType == 1) {
            setAppendImage(R.drawable.go_506_ic_certification16);
        } else if (authType == 2) {
            setAppendImage(R.drawable.go_506_ic_certification_shop16);
        } else {
            setAppendImage(0);
        }
    }
}
