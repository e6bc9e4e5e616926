/*
 * Summary screen of a driver's verification: four rows (ID card, driver's license, vehicle
 * license, car info) and a city selector, each row showing a description and an upload button.
 * setData stores a DriverAuditInfo and refreshes every row and the city. Each update method picks
 * the text, its color and one of three button states from three things: whether that part is
 * empty, whether it has error messages, and the overall audit status code. A throttled tap on a
 * row routes to an editing screen, passing the matching part of auditInfo and a request code, and
 * starts it from getActivity. setData must run before the update methods or set3zhengError, which
 * dereference auditInfo.
 */
package cn.belvivo.rideshare.verify.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.router.Router;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.utils.UserUtils;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import cn.belvivo.rideshare.verify.model.city.CitySelector;

/**
 * 司机身份认证相关信息显示界面.
 */
public class DriverVerifyTotalView extends RelativeLayout {
    /**
     * Also the fallback Activity for getActivity and the context given to CitySelector.
     */
    private Context context;
    private TextView idCardDesc;
    private TextView driverLicenseDesc;
    private TextView travelLicenseDesc;
    private TextView carInfoDesc;

    /**
     * Each button's first child must be a TextView, because setButtonState casts getChildAt(0).
     */
    private RelativeLayout idCardButton;
    private RelativeLayout driverLicenseButton;
    private RelativeLayout travelLicenseButton;
    private RelativeLayout carInfoButton;

    private CitySelector citySelector;

    /**
     * Null until setData; before that the open methods pass a null dto.
     */
    private DriverAuditInfo auditInfo;

    /**
     * The launched screens are started for a result with these codes, so the host activity tells
     * the rows apart by them.
     */
    public static final int REQUEST_CODE_ID_CARD = 2001;//身份证
    public static final int REQUEST_CODE_DRIVER_LICENSE = 2002; //驾驶证
    public static final int REQUEST_CODE_TRAVEL_LICENSE = 2003; //行驶证

    public static final int REQUEST_CODE_CAR_INFO = 2004;//车辆信息
    /**
     * When set, it replaces the context as the activity that starts the row screens.
     */
    public FragmentActivity activity;

    /**
     * Throttled, so repeated taps within the listener's window do not start the same screen twice;
     * dispatch is by row id.
     */
    private OnClickListener itemClickListener = new ThrottledClickListener() {
        @Override
        protected void onThrottledClick(View view,long debounc) {
            if (view.getId() == R.id.rs_rl_cardid) {
                openIdCard();
            } else if (view.getId() == R.id.rs_rl_driver_license) {
                openDriverLicense();
            } else if (view.getId() == R.id.rs_rl_travel_licence) {
                openTravelLicense();
            } else if (view.getId() == R.id.rs_rl_car_info) {
                openCarInfo();
            }
        }
    };

    /**
     * @param context 获取上下文，
     */
    public DriverVerifyTotalView(Context context) {
        this(context, null);
    }

    public DriverVerifyTotalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverVerifyTotalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    /**
     * 初始化布局
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.rs_layout_driver_verify_total, this, true);
        bindViews();
    }

    /**
     * 模块的绑定过程
     */
    private void bindViews() {
        idCardDesc = (TextView) findViewById(R.id.rs_tv_id_card_desc);
        driverLicenseDesc = (TextView) findViewById(R.id.rs_tv_driver_license_desc);
        travelLicenseDesc = (TextView) findViewById(R.id.rs_tv_travel_licence_desc);
        carInfoDesc = (TextView) findViewById(R.id.rs_tv_car_info_desc);

        idCardButton = (RelativeLayout) findViewById(R.id.rs_btn_go_verify_cardid);
        driverLicenseButton = (RelativeLayout) findViewById(R.id.rs_btn_go_verify_driver_license);
        travelLicenseButton = (RelativeLayout) findViewById(R.id.rs_btn_go_verify_travel_licence);
        carInfoButton = (RelativeLayout) findViewById(R.id.rs_btn_go_verify_car_info);


        // The whole row containers take the taps; the button layouts have no listener of their
        // own.
        findViewById(R.id.rs_rl_cardid).setOnClickListener(itemClickListener);
        findViewById(R.id.rs_rl_driver_license).setOnClickListener(itemClickListener);
        findViewById(R.id.rs_rl_travel_licence).setOnClickListener(itemClickListener);
        findViewById(R.id.rs_rl_car_info).setOnClickListener(itemClickListener);

        View citySelectView = findViewById(R.id.rs_include_driver_city);
        // Wraps the included city layout; updateCity and setCityName drive it.
        citySelector = new CitySelector(citySelectView, context);
    }

    private void openCarInfo() {
        // Car info uses its own route with no mode extra; dto is null when auditInfo has not been
        // set.
        Router.build("/frbusiness/driver_auth_car")
                .withSerializable("dto", auditInfo == null ? null : auditInfo.getCarInfo())
                .navigation(getActivity(), REQUEST_CODE_CAR_INFO);
    }


    private void openTravelLicense() {
        //行驶证
        Router.build("/frbusiness/verify_card")
                .withInt("mode", 2)
                .withSerializable("dto", auditInfo == null ? null : auditInfo.getDrivingCardInfo())
                .navigation(getActivity(), REQUEST_CODE_TRAVEL_LICENSE);
    }

    private void openDriverLicense() {
        //驾驶证
        Router.build("/frbusiness/verify_card")
                .withInt("mode", 1)
                .withSerializable("dto", auditInfo == null ? null : auditInfo.getDriverCardInfo())
                .navigation(getActivity(), REQUEST_CODE_DRIVER_LICENSE);
    }


    public void openIdCard() {
        //身份证
        Router.build("/frbusiness/verify_card")
                .withInt("mode", 0)
                .withSerializable("dto", auditInfo == null ? null : auditInfo.getIdCardInfo())
                .navigation(getActivity(), REQUEST_CODE_ID_CARD);
    }

    public void setActivity( FragmentActivity activity ) {
        this.activity = activity;
    }

    public void setOnCitySelectListener(CitySelector.CitySelectListener listener) {
        // The guard only skips the call when citySelector is null; otherwise the listener is
        // passed on.
        if (citySelector != null) {
            citySelector.setOnCitySelectListener(listener);
        }
    }

    public Activity getActivity() {
        // If no activity was set, the context is cast to Activity, which throws ClassCastException
        // if the view was built with a non-Activity context.
        return activity == null ? (Activity) context : activity;
    }

    /**
     * A null argument fails at the first update, since each update calls methods on auditInfo.
     */
    public void setData(DriverAuditInfo driverAuditInfo) {
        auditInfo = driverAuditInfo;
        updateIdCard();
        updateDriverLicense();
        updateTravelLicense();
        updateCarInfo();
        updateCity();
    }

    private void updateCity() {
        // With driver data present, audit status codes 3000, 2002, 2990 and 2003 show the city
        // read-only and any other code leaves it editable; without driver data the city is cleared
        // to "".
        if (!auditInfo.isDriverAlloEmpty()) {
            DriverAuditInfo.DriverAllBean driverAll = auditInfo.getDriverAll();
            if (auditInfo.getAuditStatus() == 3000 || auditInfo.getAuditStatus() == 2002 || auditInfo.getAuditStatus() == 2990 || auditInfo.getAuditStatus() == 2003) {
                citySelector.setCityNameReadOnly(driverAll.getCityName());
            } else {
                citySelector.setCityName(driverAll.getCityName());
            }
        } else {
            citySelector.setCityName("");
        }
    }

    /**
     * Empty data shows the hint in grey, with "重新上传" (3) if the status is 3000, else "去上传" (1).
     * Any error message shows the red failure text with state 3. Otherwise the state is 2: the
     * text is "model, color", except status 2003, which shows the pass text. Status 1000 and
     * statuses other than 2003 give the same result.
     */
    public void updateCarInfo() {
        DriverAuditInfo.CarInfoBean carInfo = auditInfo.getCarInfo();

        if (auditInfo.isCarInfoEmpty()) {
            //未填写
            setDescription(carInfoDesc, getResources().getString(R.string.rs_verify_car_info_desc), R.color.rs_color_ff9b9ba5);
            if (auditInfo.getAuditStatus() == 3000) {
                setButtonState(3, carInfoButton);
            } else {
                setButtonState(1, carInfoButton);
            }
        } else {
            //已填写，但是失败
            if (carInfo.getErrorMessages() != null && carInfo.getErrorMessages().size() > 0) {
                setDescription(carInfoDesc, getResources().getString(R.string.rs_verify_car_info_faild_desc), R.color.rs_color_eb4747);
                setButtonState(3, carInfoButton);
            } else {
                if (auditInfo.getAuditStatus() == 1000) {
                    setDescription(carInfoDesc, carInfo.getModel() + ", " + carInfo.getColor(), R.color.rs_color_ff9b9ba5);
                    setButtonState(2, carInfoButton);
                } else {
                    if (auditInfo.getAuditStatus() == 2003) {
                        setDescription(carInfoDesc, getResources().getString(R.string.rs_verify_car_info_pass_desc), R.color.rs_color_ff9b9ba5);
                    } else {
                        setDescription(carInfoDesc, carInfo.getModel() + ", " + carInfo.getColor(), R.color.rs_color_ff9b9ba5);
                    }
                    setButtonState(2, carInfoButton);
                }
            }
        }
    }

    /**
     * Same decision table as updateCarInfo, shown as "owner plate", plus an expiry case: exactly
     * one error message with a non-empty validateError shows the expire text instead of the
     * failure text. For example, one message with validateError set gives the expire text; two
     * messages give the failure text.
     */
    public void updateTravelLicense() {
        DriverAuditInfo.DrivingCardInfoBean drivingCardInfo = auditInfo.getDrivingCardInfo();
        if (auditInfo.isDrivingCardInfoEmpty()) {
            //未填写
            setDescription(travelLicenseDesc, getResources().getString(R.string.rs_verify_travel_license_desc), R.color.rs_color_ff9b9ba5);
            if (auditInfo.getAuditStatus() == 3000) {
                setButtonState(3, travelLicenseButton);
            } else {
                setButtonState(1, travelLicenseButton);
            }
        } else {
            //已填写，但是失败
            if (drivingCardInfo.getErrorMessages() != null && drivingCardInfo.getErrorMessages().size() > 0) {
                if(!TextUtils.isEmpty(drivingCardInfo.getValidateError()) && drivingCardInfo.getErrorMessages().size()==1){
                    setDescription(travelLicenseDesc, getResources().getString(R.string.rs_verify_travel_license_expire_desc), R.color.rs_color_eb4747);
                }else {
                    setDescription(travelLicenseDesc, getResources().getString(R.string.rs_verify_travel_license_faild_desc), R.color.rs_color_eb4747);
                }

                setButtonState(3, travelLicenseButton);
            } else {
                if (auditInfo.getAuditStatus() == 1000) {
                    setDescription(travelLicenseDesc, drivingCardInfo.getCarOwner() + " " + drivingCardInfo.getPlateNo(), R.color.rs_color_ff9b9ba5);
                    setButtonState(2, travelLicenseButton);
                } else {
                    if (auditInfo.getAuditStatus() == 2003) {
                        setDescription(travelLicenseDesc, getResources().getString(R.string.rs_verify_travel_license_pass_desc), R.color.rs_color_ff9b9ba5);
                    } else {
                        setDescription(travelLicenseDesc, drivingCardInfo.getCarOwner() + " " + drivingCardInfo.getPlateNo(), R.color.rs_color_ff9b9ba5);
                    }
                    setButtonState(2, travelLicenseButton);
                }
            }
        }
    }


    /**
     * Same table as updateTravelLicense; the license number is shown through UserUtils.mask(6,4,
     * …) after the holder's name.
     */
    public void updateDriverLicense() {
        DriverAuditInfo.DriverCardInfoBean driverCardInfo = auditInfo.getDriverCardInfo();
        if (auditInfo.isDriverCardInfoEmpty()) {
            //未填写
            setDescription(driverLicenseDesc, getResources().getString(R.string.rs_verify_driver_license_desc), R.color.rs_color_ff9b9ba5);
            if (auditInfo.getAuditStatus() == 3000) {
                setButtonState(3, driverLicenseButton);
            } else {
                setButtonState(1, driverLicenseButton);
            }
        } else {
            //已填写，但是失败
            if (driverCardInfo.getErrorMessages() != null && driverCardInfo.getErrorMessages().size() > 0) {
                if(!TextUtils.isEmpty(driverCardInfo.getValidateError()) && driverCardInfo.getErrorMessages().size()==1){
                    setDescription(driverLicenseDesc, getResources().getString(R.string.rs_verify_driver_license_expire_desc), R.color.rs_color_eb4747);
                }else {
                    setDescription(driverLicenseDesc, getResources().getString(R.string.rs_verify_driver_license_faild_desc), R.color.rs_color_eb4747);
                }
                setButtonState(3, driverLicenseButton);
            } else {
                if (auditInfo.getAuditStatus() == 1000) {
                    setDescription(driverLicenseDesc, driverCardInfo.getLicenseName() + " " + UserUtils.mask(6,4, driverCardInfo.getLicenseId()), R.color.rs_color_ff9b9ba5);
                    setButtonState(2, driverLicenseButton);
                } else {
                    if (auditInfo.getAuditStatus() == 2003) {
                        setDescription(driverLicenseDesc, getResources().getString(R.string.rs_verify_driver_license_pass_desc), R.color.rs_color_ff9b9ba5);
                    } else {
                        setDescription(driverLicenseDesc, driverCardInfo.getLicenseName() + " " + UserUtils.mask(6,4, driverCardInfo.getLicenseId()), R.color.rs_color_ff9b9ba5);
                    }
                    setButtonState(2, driverLicenseButton);
                }
            }
        }
    }

    /**
     * Same table as updateDriverLicense, with emptiness from isCardInfoEmpty and the ID number
     * shown through UserUtils.mask(6,4, …).
     */
    public void updateIdCard() {
        DriverAuditInfo.IdCardInfoBean idCardInfo = auditInfo.getIdCardInfo();

        if (auditInfo.isCardInfoEmpty()) {
            //未填写
            setDescription(idCardDesc, getResources().getString(R.string.rs_verify_id_card_desc), R.color.rs_color_ff9b9ba5);
            if (auditInfo.getAuditStatus() == 3000) {
                setButtonState(3, idCardButton);
            } else {
                setButtonState(1, idCardButton);
            }
        } else {
            //已填写，但是失败
            if (idCardInfo.getErrorMessages() != null && idCardInfo.getErrorMessages().size() > 0) {
                if(!TextUtils.isEmpty(idCardInfo.getValidateError()) && idCardInfo.getErrorMessages().size()==1){
                    setDescription(idCardDesc, getResources().getString(R.string.rs_verify_id_card_expire_desc), R.color.rs_color_eb4747);
                }else {
                    setDescription(idCardDesc, getResources().getString(R.string.rs_verify_id_card_faild_desc), R.color.rs_color_eb4747);
                }
                setButtonState(3, idCardButton);
            } else {
                if (auditInfo.getAuditStatus() == 1000) {
                    setDescription(idCardDesc, idCardInfo.getName() + " " + UserUtils.mask(6,4, idCardInfo.getIdCard()), R.color.rs_color_ff9b9ba5);

                    setButtonState(2, idCardButton);
                } else {
                    if (auditInfo.getAuditStatus() == 2003) {
                        setDescription(idCardDesc, getResources().getString(R.string.rs_verify_id_card_pass_desc), R.color.rs_color_ff9b9ba5);
                    } else {
                        setDescription(idCardDesc, idCardInfo.getName() + " " + UserUtils.mask(6,4, idCardInfo.getIdCard()), R.color.rs_color_ff9b9ba5);
                    }

                    setButtonState(2, idCardButton);
                }
            }
        }

    }


    /**
     * colorRes is a color resource id, resolved here to a color before it is applied.
     */
    private void setDescription(TextView textView, String desc, int colorRes) {
        textView.setTextColor(getResources().getColor(colorRes));
        textView.setText(desc);
    }

    /**
     * 设置按钮状态
     * 1 去上传
     * 2 已上传
     * 3 重新上传
     */
    private void setButtonState(int state, ViewGroup parent) {
        switch (state) {
            case 1:
                ((TextView) parent.getChildAt(0)).setText("去上传");
                parent.setBackground(getResources().getDrawable(R.drawable.rs_r6_stroke_22c655));
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.rs_color_22c655));
                break;
            case 2:
                ((TextView) parent.getChildAt(0)).setText("已上传");
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.rs_color_c6c6cc));
                parent.setBackground(getResources().getDrawable(R.drawable.rs_r6_stroke_e1e1e6));
                break;
            case 3:
                ((TextView) parent.getChildAt(0)).setText("重新上传");
                parent.setBackground(getResources().getDrawable(R.drawable.rs_r6_stroke_22c655));
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.rs_color_22c655));
                break;

        }
    }

    public void setCityName(String cityName) {
        // Sets an editable city name directly, without the status checks in updateCity.
        citySelector.setCityName(cityName);
    }

    //身份证姓名+号码、驾驶证姓名+号码、车主+车牌号标红显示
    public void set3zhengError() {
        // Shows the raw, unmasked numbers in red, unlike the masked text in the update methods. It
        // needs the ID, driver-card and driving-card parts of auditInfo to be non-null and leaves
        // the car-info row unchanged.
        setDescription(idCardDesc, auditInfo.getIdCardInfo().getName() + " " + auditInfo.getIdCardInfo().getIdCard(), R.color.rs_color_eb4747);
        setDescription(driverLicenseDesc, auditInfo.getDriverCardInfo().getLicenseName() + " " + auditInfo.getDriverCardInfo().getLicenseId(), R.color.rs_color_eb4747);
        setDescription(travelLicenseDesc, auditInfo.getDrivingCardInfo().getCarOwner() + " " + auditInfo.getDrivingCardInfo().getPlateNo(), R.color.rs_color_eb4747);
    }
}
