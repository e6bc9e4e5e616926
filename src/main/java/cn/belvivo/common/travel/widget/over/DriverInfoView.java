/*
 * Driver card that shows the driver's name, photo, tag image, car number, a give-flower entry and
 * a collect-driver toggle. The constructors inflate the layout and wire the click targets, and
 * setDriverInfo fills everything from one DriverAndCarInfo and keeps that object for later clicks.
 * onClick sends each click to whichever of four optional listener interfaces the caller set. The
 * view never changes the collect state on its own; the host has to call setDriverInfo again with
 * new data before the label changes.
 */
package cn.belvivo.common.travel.widget.over;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.DriverAndCarInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 司机信息显示
 */
public class DriverInfoView extends LinearLayout implements View.OnClickListener {

    private UXImageView driverPhotoView;
    private UXImageView driverTagView;
    private TextView driverNameView;
    private TextView carNumberView;
    private View flowerGiveContainer;
    private TextView flowerGiveTitleView;
    private View redWarnView;
    private ImageView helpArrowView;
    /**
     * Every listener is optional and starts as null; onClick checks each one for null before
     * calling it, so an unset listener just makes its click do nothing.
     */
    private DriverPhotoClickListener driverPhotoListener;
    private HelpClickListener helpClickListener;
    private GiveFlowerClickListener giveFlowerListener;
    private DriverMarkClickListener driverMarkListener;
    private View markDriverContainer;
    private ImageView markDriverIconView;
    private TextView markDriverTextView;
    /**
     * Holds the last value given to setDriverInfo. It stays null until the first bind, so the
     * click handlers check it before reading order data or the collect status.
     */
    private DriverAndCarInfo driverAndCarInfo;

    public DriverInfoView(Context context) {
        super(context);
        initView(context);
    }


    public DriverInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The argument must not be null, because it is read at once. Fields that have a visibility
     * branch are shown or hidden on every call, so the view can be bound again with new data.
     */
    public void setDriverInfo(DriverAndCarInfo driverAndCarInfo) {
        this.driverAndCarInfo = driverAndCarInfo;
        driverNameView.setText(driverAndCarInfo.getDriverName());
        // When the photo URL is empty, nothing is loaded, and the view keeps whatever image it
        // showed before.
        if (!TextUtils.isEmpty(driverAndCarInfo.getDriverPhoto())) {
            ImageLoader.from(driverPhotoView).load(driverAndCarInfo.getDriverPhoto())
                .placeholder(R.drawable.common_travel_drawer_img_driver_default).circle().show();
        }
        if (!TextUtils.isEmpty(driverAndCarInfo.getDriverTagImage())) {
            driverTagView.setVisibility(VISIBLE);
            ImageLoader.from(driverTagView).load(driverAndCarInfo.getDriverTagImage()).show();
        } else {
            driverTagView.setVisibility(GONE);
        }
        // An empty car number hides the line. Otherwise a "·" goes after the first two characters,
        // unless isNotInsetPoint is set or the number has only one or two characters. For example,
        // "AB1234" becomes "AB·1234", and "AB" stays "AB".
        if (TextUtils.isEmpty(driverAndCarInfo.getCarNumber())) {
            carNumberView.setVisibility(GONE);
        } else {
            String carNumber;
            if(driverAndCarInfo.isNotInsetPoint()){
                carNumber = driverAndCarInfo.getCarNumber();
            }else{
                if (driverAndCarInfo.getCarNumber().length() > 2) {
                    StringBuilder stringBuilder = new StringBuilder(driverAndCarInfo.getCarNumber());
                    stringBuilder.insert(2, "·");
                    carNumber = stringBuilder.toString();
                } else {
                    carNumber = driverAndCarInfo.getCarNumber();
                }
            }

            carNumberView.setText(carNumber);
            carNumberView.setVisibility(VISIBLE);
        }
        // Showing the flower entry also reports an exposure event, with the order number as
        // param1, each time the view is bound while a title is present.
        if (!TextUtils.isEmpty(driverAndCarInfo.getFlowerGiveTitle())) {
            flowerGiveContainer.setVisibility(VISIBLE);
            flowerGiveTitleView.setText(driverAndCarInfo.getFlowerGiveTitle());
            Map<String, String> param = new HashMap<>();
            param.put("param1", String.valueOf(driverAndCarInfo.getOrderNo()));
            TrackUtil2.trackShow("F2310183382", null, param);
        } else {
            flowerGiveContainer.setVisibility(GONE);
        }

        // 显示收藏状态
        if(driverAndCarInfo.isCollectDriverShow()) {
            markDriverContainer.setVisibility(VISIBLE);
            // The collect container gets its click proxy only here, so clicks on it reach onClick
            // only after a bind that shows it.
            markDriverContainer.setOnClickListener(new ClickProxy(this));
            // When the driver is already collected, the icon is hidden and the label reads "已收藏";
            // otherwise the icon is shown and the label reads "收藏".
            if(driverAndCarInfo.isCollectStatus()){
                markDriverIconView.setVisibility(GONE);
                markDriverTextView.setText("已收藏");
            }else{
                markDriverIconView.setVisibility(VISIBLE);
                markDriverTextView.setText("收藏");
            }

            Map<String, String> param = new HashMap<>();
            param.put("param1", driverAndCarInfo.getOrderStatus() + "");
            TrackUtil2.trackShow("F5965425", null, param);
        }else{
            markDriverContainer.setVisibility(GONE);
        }

    }

    void initView(Context context) {
        // With attachToRoot set to true, inflate returns this view itself, so view.findViewById
        // and findViewById look up the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_travel_view_driver_info, this, true);
        driverPhotoView = view.findViewById(R.id.iv_driver_icon);
        driverTagView = view.findViewById(R.id.iv_driver_tag);
        driverNameView = view.findViewById(R.id.tv_driver_name);
        carNumberView = view.findViewById(R.id.tv_car_number);
        flowerGiveContainer = view.findViewById(R.id.fl_flower_give_container);
        flowerGiveTitleView = view.findViewById(R.id.tv_flower_give_title);
        redWarnView = view.findViewById(R.id.view_red_warn);
        helpArrowView = view.findViewById(R.id.iv_help_arrow);

        markDriverContainer = view.findViewById(R.id.ll_mark_driver_container);
        markDriverIconView = view.findViewById(R.id.iv_mark_driver_icon);
        markDriverTextView = view.findViewById(R.id.tv_mark_driver_text);

        // Clicks on the photo, help and flower targets go through ClickProxy to onClick. These
        // three are wired once here, while the collect container is wired in setDriverInfo.
        driverPhotoView.setOnClickListener(new ClickProxy(this));
        findViewById(R.id.ll_help_container).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.fl_flower_give_container).setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_driver_icon) {
            if (driverPhotoListener != null) {
                driverPhotoListener.onPhotoClick();
            }
        } else if (v.getId() == R.id.ll_help_container) {
            if (helpClickListener != null) {
                helpClickListener.onHelpClick();
            }
            // The help arrow switches between 0 and 180 degrees on each click. Any rotation other
            // than 0 is reset to 0.
            if (helpArrowView.getRotation() == 0) {
                helpArrowView.setRotation(180);
            } else {
                helpArrowView.setRotation(0);
            }
            TrackUtil2.trackClickEvent("F2412256564");
        } else if (v.getId() == R.id.fl_flower_give_container) {
            if (giveFlowerListener != null) {
                giveFlowerListener.onGiveFlower();
            }
            // The flower container can be clicked before any bind, so the tracking call is skipped
            // while no info has been set.
            if (driverAndCarInfo != null) {
                Map<String, String> param = new HashMap<>();
                param.put("param1", String.valueOf(driverAndCarInfo.getOrderNo()));
                TrackUtil2.trackClick("F2310183383", null, param);
            }
        } else if (v.getId() == R.id.ll_mark_driver_container) {
            // The listener receives the state the user asks for, which is the opposite of the
            // current isCollectStatus. For example, false is sent when the driver is already
            // collected.
            if (driverAndCarInfo != null && driverMarkListener != null) {
                driverMarkListener.onCollectToggle(!driverAndCarInfo.isCollectStatus());// 取反状态
            }
        }
    }

    public void setWarnShow(boolean show) {
    }

    public void setOnDriverMarkClickListener(DriverMarkClickListener driverMarkListener) {
        this.driverMarkListener = driverMarkListener;
    }

    public void setOnDriverPhotoClickListener(DriverPhotoClickListener driverPhotoListener) {
        this.driverPhotoListener = driverPhotoListener;
    }

    public void setOnGiveFlowerClickListener(GiveFlowerClickListener giveFlowerListener) {
        this.giveFlowerListener = giveFlowerListener;
    }

    public void setOnHelpClickListener(HelpClickListener helpClickListener) {
        this.helpClickListener = helpClickListener;
    }

    public interface DriverPhotoClickListener {
        void onPhotoClick();
    }

    public interface HelpClickListener {
        void onHelpClick();
    }

    public interface GiveFlowerClickListener {
        void onGiveFlower();
    }

    /**
     * collectStatus is the state the user wants after the toggle, not the current one.
     */
    public interface DriverMarkClickListener {
        void onCollectToggle(boolean collectStatus);// 所要求的状态
    }

}
