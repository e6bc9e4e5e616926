/*
 * Shows a driver card. Each constructor inflates vd_driver_info into this layout and caches its
 * child views, so the setters and bindDriverInfo can be called on any instance. bindDriverInfo
 * fills the driver number, a driving-years and service-count line, the score and the photo from an
 * ApiDriverInfo. setDividerVisible switches the divider and the photo's bottom margin together,
 * and setClickEnable switches both the clickable and the enabled state.
 */
package cn.belvivo.valet.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.api.ApiDriverInfo;

/**
 * @Description: 司机信息
 *
 */
public class VDDriverInfoView extends LinearLayout {

    private UXImageView driverPhotoView;
    private TextView driverIdView;
    private TextView descriptionView;
    private TextView driverScoreView;
    private TextView faceAuthView;
    private View dividerView;

    public VDDriverInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public VDDriverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VDDriverInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context) {
        // With attachToRoot true the layout's views are added under this LinearLayout, and the
        // returned root is this view, so the lookups below search those new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.vd_driver_info, this, true);
        driverIdView = rootView.findViewById(R.id.vd_driverinfo_tv_driver_id);
        descriptionView = rootView.findViewById(R.id.vd_driverinfo_tv_description);
        driverScoreView = rootView.findViewById(R.id.vd_driverinfo_tv_driver_score);
        faceAuthView = rootView.findViewById(R.id.vd_driverinfo_tv_face_auth);
        driverPhotoView = rootView.findViewById(R.id.vd_driverinfo_iv_driver_photo);
        dividerView = rootView.findViewById(R.id.vd_driverinfo_v_divider);
    }

    /**
     * Whether the card answers taps (the driver's details); the service page turns them off.
     */
    public void setClickEnable(boolean enable) {
        setClickable(enable);
        setEnabled(enable);
    }

    /**
     * 设置显示分割线，且图片的底边距 16
     *
     * @param isShow 是否显示分割线
     */
    public void setDividerVisible(boolean isShow) {
        // The cast requires the photo's parent in vd_driver_info to be a ConstraintLayout; the
        // margin is changed on the existing params object in place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) driverPhotoView.getLayoutParams();
        if (isShow) {
            // 16dp is converted for the screen density, for example 48px at a density of 3.
            layoutParams.bottomMargin = DensityUtil.dpToPx(16.0F);
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
            layoutParams.bottomMargin = 0;
        }
    }

    public void bindDriverInfo(ApiDriverInfo data) {

        driverIdView.setText("司机编号" + data.getDriverNo());
        // %d formats the service count as an integer; for example a year of "5" and 120 services
        // give 驾龄5年 安全驾驶120次.
        descriptionView.setText(String.format("驾龄%s年 安全驾驶%d次", data.getYear(), data.getServiceTimes()));
        // Appending "" turns the rate into text, so a numeric value is shown as a number and not
        // passed to setText as a resource id.
        driverScoreView.setText(data.getEvaluateRate() + "");
        // The default driver drawable is shown while the head image loads or when it can't be
        // loaded; centerCrop fills the view's bounds.
        ImageLoader.from(driverPhotoView)
                .load(data.getHeadImage())
                .centerCrop()
                .placeholder(R.drawable.common_travel_drawer_img_driver_default)
                .show();

    }
}
