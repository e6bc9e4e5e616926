// Stand-in for the Tencent ad SDK's native-ad container (com.qq.e, closed ad service, not served): a plain frame
// that holds an ad's views, as the ad item's binding (belvivo.sdk.ad.a.AdUnionItemBinding) finds it in its layout.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
