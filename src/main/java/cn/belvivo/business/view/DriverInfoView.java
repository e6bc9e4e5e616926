/*
 * A compound view that shows the driver and car for an order, either as a compact summary or as a
 * fuller detail panel, both inflated from one layout. The constructor reads singleModel and type
 * from XML, looks up every child view, and shows the summary panel when type is TYPE_SUMMARY. One
 * of the setDriverInfos overloads must be called before the call button is tapped, because the
 * click handler reads the stored order. When a listener is given, it takes the tap instead of
 * dialling from the activity. Order status 11 replaces the driver's details with fixed service
 * texts.
 */
package cn.belvivo.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.taxi.util.GlideCircle;
import belvivo.sdk.basis.tool.utils.IntentUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class DriverInfoView extends LinearLayout {

    /**
     * Values of the type XML attribute. They also record which panel showSummary or showDetail
     * last revealed.
     */
    public static final int TYPE_DETAIL = 0;
    public static final int TYPE_SUMMARY = 1;

    private boolean singleModel;

    /**
     * Defaults to summary when the attribute is absent.
     */
    private int type = TYPE_SUMMARY;
    private View contentView;
    View summaryView;
    TextView summaryStarNumber;
    ImageView summaryAvatar;
    TextView summaryDriverName;
    TextView summaryCarNumber;
    View detailView;
    ImageView detailAvatar;
    ImageView callCarView;
    ImageView goodDriverIcon;
    TextView detailDriverName;
    TextView detailCarType;
    TextView detailStarNumber;
    TextView detailCarNumber;
    TextView servicedNumber;
    float downX;
    float downY;
    private OrderDetails orderDetails;
    private DriverActionListener listener;
    private Activity activity;

    public DriverInfoView(Context context) {
        this(context, null);
    }

    public DriverInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching. It is added as the only child at the end of the constructor,
        // after all lookups.
        contentView = LayoutInflater.from(context).inflate(R.layout.line_driver_and_car, this, false);
        int[] DriverViewStyle = R.styleable.DriverInfoView;
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, DriverViewStyle, defStyleAttr, 0
        );
        // Only attributes actually set in XML or a style are visited, so unset ones keep the field
        // defaults.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.DriverInfoView_singleModel) {
                singleModel = a.getBoolean(attr, false);
            } else if (attr == R.styleable.DriverInfoView_type) {
                type = a.getInt(attr, TYPE_SUMMARY);
            }
        }
        // The TypedArray is recycled once both attributes are read; nothing below uses it.
        a.recycle();

        // Summary and detail children are looked up inside their own panel, so each lookup
        // searches only that panel's subtree.
        summaryView = contentView.findViewById(R.id.driverinfo_summary);
        summaryStarNumber = summaryView.findViewById(R.id.driverinfo_summary_tv_star_number);
        summaryAvatar = summaryView.findViewById(R.id.driverinfo_summary_iv_driveravatar);
        summaryDriverName = summaryView.findViewById(R.id.driverinfo_summary_tv_drivername);
        summaryCarNumber = summaryView.findViewById(R.id.driverinfo_summary_tv_carnum);
        detailView = contentView.findViewById(R.id.driverinfo_detail);
        detailAvatar = detailView.findViewById(R.id.driverinfo_iv_driveravatar);
        callCarView = detailView.findViewById(R.id.driverinfo_iv_call_car);
        goodDriverIcon = detailView.findViewById(R.id.driverinfo_iv_gooddriver);
        detailDriverName = detailView.findViewById(R.id.driverinfo_tv_drivername);
        detailCarType = detailView.findViewById(R.id.driverinfo_tv_car_type);
        detailStarNumber = detailView.findViewById(R.id.driverinfo_tv_star_number);
        detailCarNumber = detailView.findViewById(R.id.driverinfo_tv_carnum);
        servicedNumber = detailView.findViewById(R.id.driverinfo_tv_serviced_number);


        // One shared handler compares the clicked view by identity; only callCarView is registered
        // with it here.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == summaryView) {
                    showSummary();
                } else if (view == detailView) {
                } else if (view == callCarView) {
                    // A listener set through setDriverInfos takes precedence over dialling. With
                    // neither a listener nor an activity, the tap does nothing.
                    if (listener != null) {
                        listener.onCallCar();
                    } else if (activity != null) {
                        // For status 11 the dial goes to the number in the business_phone_num2
                        // string instead of the driver's phone.
                        if (orderDetails.getOrderStatus() == 11) {
                            activity.startActivity(IntentUtil.getDialIntent(getContext().getString(R.string.business_phone_num2)));

                        } else {
                            activity.startActivity(IntentUtil.getDialIntent(orderDetails.getDriverPhone()));
                        }
                    }
                } else if (view == contentView) {
                    collapseDetail();
                }


            }
        };
        // For TYPE_DETAIL neither panel's visibility is changed here, so both keep what the layout
        // declares.
        if (type == TYPE_SUMMARY) {
            showSummary();
        } else if (type == TYPE_DETAIL) {

        }

        callCarView.setOnClickListener(onClickListener);
        addView(contentView);
    }


    /**
     * Returns from detail to summary; in summary it does nothing.
     */
    private void collapseDetail() {
        switch (type) {
            case TYPE_DETAIL:
                showSummary();
                break;

            default:
                break;
        }
    }


    private void showDetail() {
        type = TYPE_DETAIL;
        DensityUtil.setGone(summaryView);
        DensityUtil.setVisible(detailView);
    }

    private void showSummary() {
        type = TYPE_SUMMARY;
        DensityUtil.setGone(detailView);
        DensityUtil.setVisible(summaryView);
    }

    /**
     * Activity variant: taps on the call button dial from this activity.
     */
    public void setDriverInfos(Activity activity, OrderDetails orderDetails) {
        bindDriverInfo(activity, orderDetails, null);
    }

    /**
     * Listener variant: taps on the call button go to the listener, and no dial is started.
     */
    public void setDriverInfos(OrderDetails orderDetails, DriverActionListener listener) {
        bindDriverInfo(null, orderDetails, listener);
    }

    /**
     * Stores all three arguments and replaces any earlier binding, so the field the chosen
     * overload does not set becomes null. orderDetails must be non-null, since its getters are
     * called directly.
     */
    private void bindDriverInfo(Activity activity, OrderDetails orderDetails, DriverActionListener listener) {
        this.orderDetails = orderDetails;
        this.listener = listener;
        this.activity = activity;
        DensityUtil.setTextSafely(summaryDriverName, orderDetails.getDriverName());
        DensityUtil.setTextSafely(summaryCarNumber, orderDetails.getCarNumber());

        DensityUtil.setTextSafely(detailDriverName, orderDetails.getDriverName());
        // Shows colour, a middle dot, then brand and type joined with no space. For example,
        // colour White, brand X and type Y give White·XY.
        DensityUtil.setTextSafely(detailCarType, orderDetails.getCarColor() + "·" + orderDetails.getCarBrand() + orderDetails.getCarType());
        // The rating is shown as String.valueOf renders it, without extra formatting.
        DensityUtil.setTextSafely(detailStarNumber, String.valueOf(orderDetails.getDriverEvaluateRate()));
        DensityUtil.setTextSafely(summaryStarNumber, String.valueOf(orderDetails.getDriverEvaluateRate()));
        DensityUtil.setTextSafely(servicedNumber, String.format(getContext().getString(R.string.business_seivice_count), orderDetails.getDriverTotalService()));
        DensityUtil.setTextSafely(detailCarNumber, maskCarNumber(orderDetails.getCarNumber()));
        // Both rows are made visible again on each bind. This undoes the INVISIBLE that status 11
        // sets, so a view rebound with another status shows them.
        detailCarType.setVisibility(View.VISIBLE);
        servicedNumber.setVisibility(View.VISIBLE);
        switch (orderDetails.getOrderStatus()) {
            // Status 11 overwrites the detail texts already set with the launcher icon, a service
            // name, a fixed 5.0 rating and a reassignment text. INVISIBLE keeps the space of the
            // hidden rows, so the layout does not shift.
            case 11:
                detailAvatar.setImageResource(R.mipmap.ic_launcher);
                detailDriverName.setText(getContext().getString(R.string.business_cc_service));
                DensityUtil.setTextSafely(detailStarNumber, "5.0");
                detailCarNumber.setText(R.string.business_reassignment);
                detailCarType.setVisibility(View.INVISIBLE);
                servicedNumber.setVisibility(View.INVISIBLE);
                break;
            default:
                // Any other status loads the driver photo through Glide with the application
                // context, showing a placeholder until it arrives and applying the GlideCircle
                // transform.
                Glide.with(getContext().getApplicationContext())
                        .load(orderDetails.getDriverPhoto())
                        .placeholder(R.mipmap.business_driver_icon_user)
                        .transform(new BitmapTransformation[]{new GlideCircle(getContext().getApplicationContext())})
                        .into(detailAvatar);
                break;
        }

        DensityUtil.setVisible(goodDriverIcon);
    }

    private String maskCarNumber(String carNumber) {
        // Inserts a middle dot after the first two characters, so ABC123 becomes AB·C123. An empty
        // or null value gives an empty string. A non-empty value needs at least two characters for
        // substring(0, 2).
        return TextUtils.isEmpty(carNumber) ? "" : carNumber.substring(0, 2) + "·" + carNumber.substring(2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Callback for the call button, used in place of dialling when supplied.
     */
    public interface DriverActionListener {
        void onCallCar();
    }
}
