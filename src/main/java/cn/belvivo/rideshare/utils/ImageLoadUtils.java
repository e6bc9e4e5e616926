/*
 * Loads images into Fresco drawee views. Avatar loading checks the host screen and the URL,
 * configures the view's hierarchy, then swaps in a new controller. Resource loading turns a
 * drawable id into a URI so Fresco can play animated resources.
 */
package cn.belvivo.rideshare.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoadUtils {

    public static void loadAvatar(Context context, String avatarUrl, SimpleDraweeView ivAvatar) {
        // Only an Activity context is checked; a finishing Activity gets no image update at all.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        // Null or empty URL shows the placeholder drawable directly, without touching the
        // hierarchy or controller.
        if (TextUtils.isEmpty(avatarUrl)) {
            ivAvatar.setImageResource(R.drawable.rs_hold_head);
            return;
        }
        // Circular cropping is only applied to the round subclass; plain drawee views keep their
        // shape.
        if (ivAvatar instanceof UXRoundImageView) {
            ((UXRoundImageView) ivAvatar).setCircle(true);
        }
        ivAvatar.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        // The placeholder shows while loading and a different default head on failure, so users
        // can tell "loading" from "failed".
        ivAvatar.getHierarchy().setPlaceholderImage(R.drawable.rs_hold_head);
        ivAvatar.getHierarchy().setFailureImage(R.drawable.rs_default_head);

        Uri uri = Uri.parse(avatarUrl);
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        // Tap-to-retry lets a failed load be restarted by tapping.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setTapToRetryEnabled(true)
                .setOldController(ivAvatar.getController()).build();
        ivAvatar.setController(controller);
    }

    public static void loadResourceImage(SimpleDraweeView draweeView, int resId) {
        // The numeric resource id becomes the path of a res-scheme URI, which Fresco resolves to
        // the app's own drawable.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build());
    }
}
