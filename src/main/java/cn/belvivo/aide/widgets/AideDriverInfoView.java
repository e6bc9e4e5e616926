/*
 * Driver-and-car card that inflates its own layout and fills it from an order detail: avatar,
 * name, car description, plate, grade with stars, service count and a good-driver badge.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.RatingStar;

public class AideDriverInfoView extends LinearLayout {

    private View root;
    UXImageView avatar;
    ImageView goodDriverIcon;
    TextView driverName;
    TextView carType;
    TextView starNumber;
    TextView carNumber;
    TextView serviceCount;
    View detailView;
    private RatingStar ratingStar;
    public AideDriverInfoView(Context context) {
        this(context, null);
    }

    public AideDriverInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AideDriverInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
         // Inflated without attaching and then added with addView, so the card's layout root
         // becomes this view's only child.
         root = LayoutInflater.from(context).inflate(R.layout.aide_line_driver_and_car, this, false);
        detailView = root.findViewById(R.id.driverinfo_detail);
        avatar = (UXImageView) detailView.findViewById(R.id.driverinfo_iv_driveravatar);
        goodDriverIcon = (ImageView) detailView.findViewById(R.id.driverinfo_iv_gooddriver);
        driverName = (TextView) detailView.findViewById(R.id.driverinfo_tv_drivername);
        carType = (TextView) detailView.findViewById(R.id.driverinfo_tv_car_type);
        starNumber = (TextView) detailView.findViewById(R.id.driverinfo_tv_star_number);
        carNumber = (TextView) detailView.findViewById(R.id.driverinfo_tv_carnum);
        serviceCount = (TextView) detailView.findViewById(R.id.driverinfo_tv_serviced_number);
        ratingStar = (RatingStar) detailView.findViewById(R.id.driver_ratingstar);
        addView(root);
    }

    /**
     * Loads the avatar as a faded-in circle with a placeholder, then writes each text field. The
     * car line joins colour, a middle dot, and then brand and model with no separator. Before the
     * badge is chosen, the star widget is disabled for display only and set to the driver's grade.
     */
    public void setDriverInfos(OrderDetailEntity bean){
        ImageLoader.with(avatar).circle(true).fadeIn(true).url(bean.driverPhoto).placeholder(R.mipmap.c_common_driver_icon_user).show();
        DensityUtil.setText(driverName,bean.driverName);
        DensityUtil.setText(carType,bean.carColor+"·"+bean.carBrand+bean.carType);
        DensityUtil.setText(starNumber,""+bean.driverEvaluateGrade);
        // The count is inserted into a fixed Chinese "served N times" label; uppercase %S leaves
        // digits unchanged.
        DensityUtil.setText(serviceCount, String.format("已服务%S人次",bean.driverTotalService));
        DensityUtil.setText(carNumber,formatCarNumber(bean.carNumber));

        ratingStar.setEnabled(false);
        ratingStar.setStarNumber((float) bean.driverEvaluateGrade);
        // Tags 1 and 3 share the all-stars icon, 2 uses the city icon, and any other value hides
        // the icon. The icon is made visible first so a card reused after a hidden badge shows it again.
        goodDriverIcon.setVisibility(View.VISIBLE);
        switch (bean.driverGoodTag) {
            case 1:
            case 3:
                goodDriverIcon.setImageResource(R.mipmap.c_common_icon_zan_all);
                break;
            case 2:
                goodDriverIcon.setImageResource(R.mipmap.c_common_icon_zan_city);
                break;
            default:
                DensityUtil.hideViews(new View[]{goodDriverIcon});
                break;
        }
    }

    private String formatCarNumber(String carNumber) {
        // An empty plate shows as empty text; otherwise a dot is inserted after the first two
        // characters, so "AB12345" becomes "AB·12345".
        return TextUtils.isEmpty(carNumber)?"":carNumber.substring(0, 2) + "·" + carNumber.substring(2);
    }
}
