package cn.belvivo.common.union;

import android.content.Context;
import android.widget.FrameLayout;

import cn.belvivo.common.DTO.AdInfo;

/**
 * Holds the view a union ad network renders for an ad slot. No union network SDK is part of this
 * app, so the container stays empty; it keeps the ad it was bound to.
 */
public class UnionAdNormalView extends FrameLayout {

    private AdInfo adInfo;

    public UnionAdNormalView(Context context) {
        super(context);
    }

    public void bindData(Context context, AdInfo adInfo) {
        this.adInfo = adInfo;
        setTag(adInfo);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
