/*
 * Shows a notice strip that opens a routed URL on tap, with a remote image that slides in when a
 * new URL loads and a default icon on failure or an empty URL. The view starts hidden;
 * setNoticeText decides its visibility and reports a show event only on the change to visible.
 * setRecommendAboardName and setOrderStatus feed the tracking parameters of both the show and
 * click events. They should therefore be set before setNoticeText is called and before the user
 * can tap.
 */
package cn.belvivo.common.travel.widget.service.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import java.util.HashMap;
import java.util.Map;

public class ServiceNoticeView extends BaseCustomView implements View.OnClickListener {
    private int orderStatus;
    private String recommendAboardName;
    private ImageView imageView, defaultIconView;
    private TextView noticeText;
    /**
     * loadedImageUrl holds the last URL whose bitmap played the slide animation; it stops the
     * animation replaying for the same URL.
     */
    private String noticeClickUrl, loadedImageUrl;
    private View imageContainer;

    public ServiceNoticeView(@NonNull Context context) {
        super(context);
    }

    public ServiceNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceNoticeView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_service_notice;
    }

    @Override
    protected void initViews() {
        noticeText = findViewById(R.id.tv_notice_text);
        imageView = findViewById(R.id.iv_image);
        defaultIconView = findViewById(R.id.iv_def_icon);
        imageContainer = findViewById(R.id.fl_image_container);

        // The whole notice container is the tap target; onClick filters on its id.
        findViewById(R.id.ll_notice_container).setOnClickListener(this);

        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With no click URL a tap does nothing, not even tracking.
        if (v.getId() == R.id.ll_notice_container && !TextUtils.isEmpty(noticeClickUrl)) {
            Router.dispatch(noticeClickUrl);
            Map<String, String> params = new HashMap<>();
            params.put("param1", recommendAboardName);
            params.put("param2", "1");
            params.put("param3", String.valueOf(orderStatus));
            TrackUtil2.click("F055706", null, params);
        }
    }

    public void setImageUrl(String url) {
        // Hides the default icon before the load finishes. onFailure restores it, while
        // onSuccessWithEmptyBitmap leaves the container showing whatever bitmap it already held.
        if (!TextUtils.isEmpty(url)) {
            defaultIconView.setVisibility(GONE);
            imageContainer.setVisibility(VISIBLE);
            ImageLoader.loadBitmap(
                    getContext(),
                    url,
                    new ImageLoader.LoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            // The bitmap is set on every success, but the animation runs only the
                            // first time a given URL succeeds. Reloading the same URL refreshes
                            // the image without animation; a different URL animates again.
                            if (loadedImageUrl == null || !loadedImageUrl.equals(url)) {
                                playImageAnimation();
                                loadedImageUrl = url;
                            }
                        }

                        @Override
                        public void onSuccessWithEmptyBitmap() {
                            // do nothing
                        }

                        @Override
                        public void onFailure(String message) {
                            defaultIconView.setVisibility(VISIBLE);
                            imageContainer.setVisibility(GONE);
                        }

                        @Override
                        public void onProgress(int percent) {
                        }
                    });
        } else {
            defaultIconView.setVisibility(VISIBLE);
            imageContainer.setVisibility(GONE);
        }
    }

    private void playImageAnimation() {
        Animation animation =
                AnimationUtils.loadAnimation(
                        CommonUtil.getContext(), R.anim.common_travel_notice_route_img_left_right_an);
        // fillAfter keeps the image at the animation's end state. clearAnimation first cancels any
        // running animation, so the restart begins from the start.
        animation.setFillAfter(true);
        imageView.clearAnimation();
        imageView.startAnimation(animation);
    }

    public void setNoticeClickUrl(String noticeClickUrl) {
        this.noticeClickUrl = noticeClickUrl;
    }

    public void setNoticeText(String notice) {
        // An empty notice hides the view. Visibility is checked before each change, so nothing is
        // redone when the state already matches.
        if (TextUtils.isEmpty(notice)) {
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else {
            noticeText.setText(recommendAboardName);
            // The show event fires only when the view turns visible, so repeated calls while it
            // stays visible report once.
            if (getVisibility() != View.VISIBLE) {
                setVisibility(VISIBLE);
                Map<String, String> params = new HashMap<>();
                params.put("param1", recommendAboardName);
                params.put("param2", "1");
                params.put("param3", String.valueOf(orderStatus));
                TrackUtil2.show("F055705", null, params);
            }
        }
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRecommendAboardName(String recommendAboardName) {
        this.recommendAboardName = recommendAboardName;
    }
}
