/*
 * Builds and fills the driver card. createView inflates the layout, looks up the photo, name,
 * plate and car-info views, then calls update with its own arguments so the first data shows at
 * once. update takes a BaseDriverInfo from its first argument and hands it to bindDriverInfo,
 * which loads the photo, sets the name, and delegates the plate to bindCarNumber and the car
 * description to bindCarInfo. The view fields are only assigned in createView, so update must not
 * be called before it.
 */
package cn.belvivo.common.travel.module.base.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

public class DriverInfoElement<V extends ContextProvider> implements ViewSlot<V> {
    protected Context context;
    protected View view;

    private UXImageView driverIcon;
    private TextView driverName;
    private TextView carNumberView;
    private TextView carInfoView;

    /**
     * Does nothing for an empty argument array or when the first argument is not a BaseDriverInfo;
     * arguments after the first are ignored.
     */
    @Override
    public void update(Object... obj) {
        if (CollectionUtils.isEmpty(obj)) return;
        if (!(obj[0] instanceof BaseDriverInfo)) return;
        BaseDriverInfo driverInfo = (BaseDriverInfo) obj[0];
        bindDriverInfo(driverInfo);
    }

    @Override
    public View createView(V page, Object... obj) {
        context = page.getContext();
        // Inflated with no parent view, so the returned view is not attached to anything yet.
        view = LayoutInflater.from(page.getContext()).inflate(R.layout.common_travel_element_over_driver_info_view, null);
        driverIcon = view.findViewById(R.id.iv_driver_icon);
        driverName = view.findViewById(R.id.tv_driver_name);
        carNumberView = view.findViewById(R.id.tv_car_no);
        carInfoView = view.findViewById(R.id.tv_car_info);
        update(obj);
        return view;
    }

    protected void bindCarInfo(BaseDriverInfo driverInfo) {
        // Example: colour "Black", brand "B", type "T" gives "Black•BT"; colour "Black" with no
        // brand or type gives "Black•"; no colour, brand "B" and no type gives "B".
        String carInfo = driverInfo.getCarColor();
        // With a colour, brand and type are appended after the separator; a missing brand or type
        // is left out.
        if (!TextUtils.isEmpty(carInfo))//有车色时；例：黑色•大众帕萨特
        {
            carInfo += "•" + (TextUtils.isEmpty(driverInfo.getCarBrand()) ? "" : driverInfo.getCarBrand())
                    + (TextUtils.isEmpty(driverInfo.getCarType()) ? "" : driverInfo.getCarType());
        } else {//无车色时；
            carInfo = "";
            if (!TextUtils.isEmpty(driverInfo.getCarBrand())) {
                carInfo += driverInfo.getCarBrand();
            }
            if (!TextUtils.isEmpty(driverInfo.getCarType())) {
                carInfo += driverInfo.getCarType();
            }
        }
        carInfoView.setText(TextUtils.isEmpty(carInfo) ? "" : carInfo);
    }

    protected void bindCarNumber(BaseDriverInfo driverInfo) {
        String carNumber = driverInfo.getCarNumber();
        if (!TextUtils.isEmpty(carNumber)) {
            carNumberView.setVisibility(View.VISIBLE);
            //车牌第二位后插入分隔点
            if(carNumber.length() > 2) {
                StringBuilder carStr = new StringBuilder(carNumber);
                carStr.insert(2, "·");
                carNumberView.setText(carStr.toString());
            }else {
            carNumberView.setText(carNumber);
            }
        }else {
            // An empty or null plate hides the view, so it takes no space in the layout.
            carNumberView.setVisibility(View.GONE);
        }
    }

    protected void bindDriverInfo(BaseDriverInfo driverInfo) {
        // dpToPx keeps the border 1dp wide on every screen density.
        ImageLoader.from(driverIcon)
                .url(driverInfo.getDriverPhoto())
                .placeholder(R.drawable.common_travel_icon_driver)
                .circle()
                .border(DensityUtil.dpToPx(1.0F), Color.parseColor("#EBECF0"))
                .show();

        driverName.setText(driverInfo.getDriverName());

        bindCarNumber(driverInfo);

        bindCarInfo(driverInfo);
    }
}
