/*
 * Home module that shows a nearby-passenger notice and, on tap, opens the driver nearby-passenger
 * screen. The layout inflates its content and builds a Controller, which creates its own
 * NearbyPassengerPresenterImpl in initView and registers itself as that presenter's view. On
 * onRelease the controller reads the saved location and city code and asks the presenter to load
 * data. The presenter calls back showNearbyPassengers or showNearbyPassengerError. A positive
 * passenger count produces a notice with its count and price parts colored green; any other result
 * shows the default notice.
 */
package cn.belvivo.rideshare.home.addressmodule.nearbypassenger;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.home.entity.NearbyPassengerSimplifyInfo;
import cn.belvivo.rideshare.trip.DriverAuditGuard;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.airbnb.lottie.LottieAnimationView;

public class NearbyPassengerModuleLayout extends BaseModuleLineaLayout<NearbyPassengerModuleLayout.Controller> {
  public NearbyPassengerModuleLayout(Context context) {
    super(context);
  }

  public NearbyPassengerModuleLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NearbyPassengerModuleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getContentLayout() {
    return R.layout.rs_include_nearby_passenger;
  }

  @Override
  protected Controller createController() {
    // Null is passed because initView creates the presenter.
    return new Controller(this, null);
  }


  public static class Controller extends BaseModuleController<NearbyPassengerModuleLayout, NearbyPassengerPresenter> implements NearbyPassengerView {
    View container;
    private LottieAnimationView descAnimation;
    private TextView noticeText;

    public Controller(NearbyPassengerModuleLayout parent, NearbyPassengerPresenter presenter) {
      super(parent, presenter);
    }

    @Override
    protected void initView() {
      // This replaces whatever presenter the constructor received, and must run before presenter
      // is used.
      presenter = new NearbyPassengerPresenterImpl();// 注入下依赖
      presenter.setView(this);
      container = findView(R.id.rs_driver_model_nearby_passenger);
      descAnimation = (LottieAnimationView) findView(R.id.rs_nearby_people_desc);
      noticeText = (TextView) findView(R.id.nearby_passenger_notice);
    }

    @Override
    protected void initData() {
      container.setOnClickListener(new ThrottledClickListener() {
        @Override
        protected void onThrottledClick(View v, long timestamp) {
          // When the audit guard reports a block, the click ends here and no navigation happens.
          if (DriverAuditGuard.showAuditErrorIfBlocked()) {
            return;
          }
          RideshareNavigator.navigateToDriverNearbyPassenger();
        }
      });
    }

    @Override
    public void showNearbyPassengers(NearbyPassengerSimplifyInfo simplifyInfo) {
      // 这里进行UI的更新展示
      if (simplifyInfo != null && simplifyInfo.getPsgNum() > 0) {
        // The count is turned into a string, and the fee is formatted by
        // BaseController.formatPrice before both fill the template.
        String notice = String.format(getString8(R.string.rs_nearby_passenger_module_notice_with_params),
            simplifyInfo.getPsgNum() + "", BaseController.formatPrice(simplifyInfo.getTotalMaxFee()));

        SpannableString spannableString = new SpannableString(notice);

        // The count span starts at the length of the _1 string, which assumes the notice starts
        // with that text. It ends just past the first occurrence of the _2 text. For example, with
        // a 4-character prefix, count "12" and a 1-character _2 text right after it, the span is 4
        // to 7.
        int startIndex = getString8(R.string.rs_nearby_passenger_module_notice_with_params_1).length();
        String numEnd = getString8(R.string.rs_nearby_passenger_module_notice_with_params_2);
        int endIndex = notice.indexOf(numEnd) + numEnd.length();

        String priceStart = getString8(R.string.rs_nearby_passenger_module_notice_with_params_3);
        // The price span runs from just past the first occurrence of the _3 text to the end of the
        // notice.
        int priceStartIndex = notice.indexOf(priceStart) + priceStart.length();

        int priceEndIndex = notice.length();

        // Two span objects are needed, because setting the same span object again would move it
        // instead of adding a second range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor2(R.color.rs_color_08AF67));
        ForegroundColorSpan priceForegroundColorSpan = new ForegroundColorSpan(getColor2(R.color.rs_color_08AF67));
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(priceForegroundColorSpan, priceStartIndex, priceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setText(spannableString);
      } else {
        // A null info or a count of zero or less falls back to the default notice.
        showNearbyPassengerError("");
      }
    }

    @Override
    public void showNearbyPassengerError(String errorMsg) {
      // 默认的UI
      noticeText.setText(getString8(R.string.rs_nearby_passenger_module_notice));
    }

    @Override
    public void onRelease() {
      super.onRelease();
      // A reload follows every release, after the base release has run.
      loadNearbyPassengers();
    }

    protected void loadNearbyPassengers() {
      LocationInfo locationInfo = AppSettings.readSavedLocationInfo();
      // Without a saved location, empty strings are sent for lat and lng.
      String lat = "";
      String lng = "";
      if (locationInfo != null) {
        lat = String.valueOf(locationInfo.getLat());
        lng = String.valueOf(locationInfo.getLng());
      }
      String cityCode = AppSettings.getLocationCityCode();
      // The user id fills the presenter's first parameter, named role.
      presenter.loadNearbyPassengers(RideshareUtils.getUserId(), lat, lng, cityCode);
    }

  }
}
