/*
 * Shows the car chosen for an order: the constructor inflates a fixed layout into this view and
 * looks up its four child views once, and setData later fills them from one CircleDTO. The card
 * keeps nothing but those view references, so setData can be called again to refresh what is
 * shown.
 */
package cn.belvivo.cccx_rent.pages.confirm.card;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.utils.CarInfoFormatter;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

/**
 * 订单确认页车辆卡片
 */
public class ConfirmOrderCarCard extends RelativeLayout {
    private TextView carModelText, gearboxText, carInfoText;
    private UXImageView carImage;

    public ConfirmOrderCarCard(Context context) {
        this(context, null);
    }

    public ConfirmOrderCarCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderCarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this RelativeLayout the parent of the layout's
        // views, and it must happen before bindViews so that findViewById can find the children.
        LayoutInflater.from(context).inflate(R.layout.rent_layout_confirm_order_car_info, this, true);
        bindViews();
    }

    private void bindViews() {
        carModelText = findViewById(R.id.confirm_tv_car);
        gearboxText = findViewById(R.id.confirm_tv_gearbox_type);
        carInfoText = findViewById(R.id.confirm_tv_car_info);
        carImage = findViewById(R.id.confirm_img_car);
    }


    public void setData(CircleDTO circleDTO) {
        // A null DTO changes nothing, so whatever the card showed before stays on screen.
        if (circleDTO != null) {
            carModelText.setText(circleDTO.getCarModelName());
            // The car1 drawable is shown until the car picture has loaded.
            ImageLoader.with(carImage).load(circleDTO.getCarPic()).placeholder(R.drawable.car1).show();
            carInfoText.setText(Html.fromHtml(TimeFormatUtil.buildCarInfoHtml(circleDTO, getContext())));
            gearboxText.setText(CarInfoFormatter.formatEnergyType(circleDTO.getEnergyType()));
        }
    }
}
