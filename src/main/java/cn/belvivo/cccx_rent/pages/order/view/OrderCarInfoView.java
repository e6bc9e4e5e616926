/*
 * Shows a car summary card: image, model name and, depending on the order status, an energy type
 * label, a plate number row, an HTML-formatted info line and an order detail button. setData
 * stores the order code used by the detail button's listener, which opens the order detail route
 * only when that code is non-empty.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.utils.CarInfoFormatter;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

public class OrderCarInfoView extends RelativeLayout {

    private UXImageView carImage;
    private TextView carName;
    private TextView energyType;
    private TextView carNumber;
    private TextView carInfo;
    private TextView btnOrderDetail;

    private String orderCode;

    /**
     * Created in a field initializer, so it exists before the constructor body calls initViews and
     * registers it. Every tap is tracked, but navigation happens only with a non-empty code, so
     * after the two-argument setData the button only tracks.
     */
    private OnClickListener detailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTrackHelper.get(getContext()).trackOrderDetailClick();
            if (!TextUtils.isEmpty(orderCode)) {
                Router.build("/rent/order/detail").withSerializable("order_code", orderCode).navigation();
            }
        }
    };

    private View layoutCarNumber;

    public OrderCarInfoView(Context context) {
        this(context, null);
    }

    public OrderCarInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCarInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_layout_order_car_info, this, true);
        initViews();
    }

    private void initViews() {
        carImage = findViewById(R.id.order_car_img);
        carName = findViewById(R.id.order_car_name);
        layoutCarNumber = findViewById(R.id.layout_order_car_number);
        carNumber = findViewById(R.id.order_car_number);
        energyType = findViewById(R.id.order_car_energy_type);
        carInfo = findViewById(R.id.order_car_info);
        btnOrderDetail = findViewById(R.id.btn_order_detail);
        btnOrderDetail.setOnClickListener(detailClickListener);
    }

    /**
     * Delegates with an empty code, so the detail button cannot navigate after this call.
     */
    public void setData(int orderStatus, CircleDTO item) {
        setData(orderStatus, item, "");
    }

    /**
     * A null item only updates the code and leaves every view as it was. Status 0 shows the energy
     * type and the buildCarInfoHtml text and hides the button and plate row. Statuses 1 to 3 and 4
     * hide the energy type and use buildOrderCarInfoHtml; they differ only in the detail button,
     * which 1 to 3 show and 4 hides.
     */
    public void setData(int orderStatus, CircleDTO item, String code) {
        this.orderCode = code;
        if (item != null) {
            String plateNo = item.getPlateNo();
            switch (orderStatus) {
                case 0:
                    energyType.setVisibility(VISIBLE);
                    energyType.setText(CarInfoFormatter.getEnergyTypeText(item.getEnergyType()));
                    carInfo.setText(Html.fromHtml(TimeFormatUtil.buildCarInfoHtml(item, getContext())));
                    btnOrderDetail.setVisibility(GONE);
                    layoutCarNumber.setVisibility(GONE);
                    break;
                case 1:
                case 2:
                case 3:
                    btnOrderDetail.setVisibility(VISIBLE);
                    energyType.setVisibility(GONE);
                    // The plate row is shown only for a non-empty plate; a null plate hides the
                    // row, though the text is still set.
                    layoutCarNumber.setVisibility(TextUtils.isEmpty(plateNo) ? GONE : VISIBLE);
                    carNumber.setText(plateNo);
                    carInfo.setText(Html.fromHtml(TimeFormatUtil.buildOrderCarInfoHtml(item, getContext())));
                    break;
                case 4:
                    btnOrderDetail.setVisibility(GONE);
                    energyType.setVisibility(GONE);
                    layoutCarNumber.setVisibility(TextUtils.isEmpty(plateNo) ? GONE : VISIBLE);
                    carNumber.setText(plateNo);
                    carInfo.setText(Html.fromHtml(TimeFormatUtil.buildOrderCarInfoHtml(item, getContext())));
                    break;
                // Other statuses change no visibility or info text, but the name and image below
                // are still set.
                default:
                    break;
            }
            carName.setText(item.getCarModelName());
            // Loads the car picture into carImage, with a placeholder from the mipmap resources.
            ImageLoader.with(carImage).load(item.getCarPic()).placeholder(R.mipmap.car1).show();
        }
    }
}
