/*
 * Screen at route /rent/select_circle that shows a pick-up and return summary above a
 * CircleFragment and holds the rental choices passed in as extras. Router.inject fills the
 * @Autowired fields, and initViews then builds the summary and gives the fragment a ready-made
 * route to the confirm-order page. Tapping the title's right text or the summary row opens a
 * CirclePickerDialog seeded with the current values. Its applyPickSettings callback overwrites the
 * fields, redraws the summary, refreshes the fragment and rebuilds the route. Presenter results
 * reach the dialog through onTypeSelected and onStoreSelected, but only while the dialog is
 * visible.
 */
package cn.belvivo.cccx_rent.pages.circle;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.RentConfig;
import cn.belvivo.cccx_rent.dto.RentAddressDTO;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.DayCountUtil;
import cn.belvivo.cccx_rent.utils.PriceFormatter;
import cn.belvivo.cccx_rent.widget.RentTitleView;
import cn.belvivo.cccx_rent.widget.dialog.CirclePickerDialog;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.Calendar;

@Route(path = "/rent/select_circle")
public class SelectCircleActivity extends BaseActivityRent implements SelectCircleContract.CircleSelectListener {

  private static final String TAG = "SelectCircleActivity";
  /**
   * Boolean result extra that onActivityResult checks for request 10005.
   */
  public static final String KEY_SHOULD_FINISH = "key_should_finish";
  /**
   * These keys serve both as the injected extra names and as the extras on the confirm-order
   * route.
   */
  public static final String PICK_TYPE = "pickType";
  public static final String RETURN_TYPE = "returnType";
  public static final String RENT_START_TIME = "rentStartTime";
  public static final String RENT_END_TIME = "rentEndTime";
  public static final String DEFAULT_PICK_CAR_TIME = "defaultPickCarTime";
  public static final String LAST_SERVICE_TIME = "lastServiceTime";
  public static final String PICK_CAR_STORE = "pickCarStore";
  public static final String PICK_CAR_ADDRESS = "pickCarAddress";
  public static final String RETURN_CAR_STORE = "returnCarStore";
  public static final String RETURN_CAR_ADDRESS = "returnCarAddress";
  SelectCirclePresenter presenter;


  private RelativeLayout rentalInfoLayout;
  private TextView takeCarInfoView;
  private TextView returnCarInfoView;
  private TextView usedDaysView;
  private CirclePickerDialog pickerDialog;

  /**
   * These fields are package-visible because the generated injector assigns them directly.
   */
  @Autowired(name = RENT_START_TIME) Calendar rentStartTime;
  @Autowired(name = RENT_END_TIME) Calendar rentEndTime;
  @Autowired(name = PICK_TYPE) int pickType;
  @Autowired(name = RETURN_TYPE) int returnType;
  @Autowired(name = PICK_CAR_ADDRESS) RentAddressDTO pickCarAddress;
  @Autowired(name = PICK_CAR_STORE) StoreDTO pickCarStore;
  @Autowired(name = RETURN_CAR_ADDRESS) RentAddressDTO returnCarAddress;
  @Autowired(name = RETURN_CAR_STORE) StoreDTO returnCarStore;
  @Autowired(name = DEFAULT_PICK_CAR_TIME) Calendar defaultPickCarTime;
  @Autowired(name = LAST_SERVICE_TIME) Calendar lastServiceTime;

  CircleFragment rootFragment;

  @Override protected void initPresenter() {
    presenter = new SelectCirclePresenter(this);
    // The same presenter is also stored in the base class's mPresenter field.
    mPresenter = presenter;

    pickType = RentConfig.DEFAULT_LEASE_TYPE;
    returnType = RentConfig.DEFAULT_LEASE_TYPE;
  }

  @Override public void onTypeSelected(int type) {
    if (null != pickerDialog && pickerDialog.isVisible()) {
      // Passing null clears the selected store for the chosen type.
      pickerDialog.setSelectedStore(type, null);
    }
  }

  @Override public void onStoreSelected(int type, StoreDTO store) {
    if (null != pickerDialog && pickerDialog.isVisible()) {
      pickerDialog.setSelectedStore(type, store);
    }
  }

  @Override protected void injectExtras(Intent bundle) {
    // The Intent argument is not used; injection reads getIntent() itself.
    Router.inject(this);
  }

  @Override protected void initViews() {
    ((RentTitleView) findViewById(R.id.title_view)).setOnRightTextClick(
        new RentTitleView.OnRightTextClickListener() {
          @Override public void onRightTextClick() {
            SendDataUtil.click("M000015", null);
            // Each tap builds a new dialog and stores it in the field, so presenter callbacks
            // reach the dialog that is currently shown.
            pickerDialog = createPickerDialog();
            pickerDialog.showDialog(getSupportFragmentManager(), CirclePickerDialog.class.getName());
            // Data is set after showDialog is called.
            pickerDialog.setData(pickType, returnType, pickCarStore, pickCarAddress, rentStartTime,
                returnCarStore, returnCarAddress, rentEndTime, defaultPickCarTime,
                lastServiceTime);
          }
        });
    rentalInfoLayout = findView(R.id.rl_take_return_info);
    rentalInfoLayout.setOnClickListener(new SafeClickListener() {
      @Override public void onSafeClick(View view) {
        SendDataUtil.click("M000015", null);
        pickerDialog = createPickerDialog();
        pickerDialog.showDialog(getSupportFragmentManager(), CirclePickerDialog.class.getName());
        pickerDialog.setData(pickType, returnType, pickCarStore, pickCarAddress, rentStartTime,
            returnCarStore, returnCarAddress, rentEndTime, defaultPickCarTime, lastServiceTime);
      }
    });
    takeCarInfoView = findView(R.id.tv_takecar_info);
    returnCarInfoView = findView(R.id.tv_returncar_info);
    usedDaysView = findView(R.id.tv_used_days);
    updateSummaryText();

    // An existing fragment is reused rather than replaced.
    if (null == rootFragment) {
      rootFragment = new CircleFragment();
    }
    loadRootFragment(R.id.fragment_container, rootFragment);

    // Must run after rootFragment exists, since the route is stored on it.
    openConfirmOrder();
  }

  final void updateSummaryText() {
    // If either time is null, the method returns and the text views are left untouched.
    if (null == rentStartTime || null == rentEndTime) {
      return;
    }

    // 类型为2时显示门店名称，否则显示地址
    StringBuffer sb = new StringBuffer();
    sb.append(
        PriceFormatter.formatTime(getString(R.string.data_format_regular_07), getString(R.string.data_format_regular_06),
            rentStartTime.getTimeInMillis()))
        .append(" ")
        .append(pickType == 2 ? pickCarStore.getStoreName() : pickCarAddress.getTitle());
    takeCarInfoView.setText(sb);

    sb = new StringBuffer();
    sb.append(
        PriceFormatter.formatTime(getString(R.string.data_format_regular_07), getString(R.string.data_format_regular_06),
            rentEndTime.getTimeInMillis()))
        .append(" ")
        .append(
            returnType == 2 ? returnCarStore.getStoreName() : returnCarAddress.getTitle());
    returnCarInfoView.setText(sb);

    // The day count from DayCountUtil.daysBetween is inserted into the days_num format string.
    usedDaysView.setText(String.format(getString(R.string.days_num),
        DayCountUtil.daysBetween(rentStartTime, rentEndTime)));
  }

  /**
   * Builds the route but does not navigate; the fragment holds it for later. Each side attaches
   * only its store or only its address, depending on its type.
   */
  final void openConfirmOrder() {

    Postcard rnt = Router.build("/rent/confirm_order")
        .withInt(PICK_TYPE, pickType)
        .withInt(RETURN_TYPE, returnType)
        .withSerializable(RENT_START_TIME, rentStartTime)
        .withSerializable(RENT_END_TIME, rentEndTime);
    if (pickType == 2) {
      rnt.withParcelable(PICK_CAR_STORE, pickCarStore);
    } else {
      rnt.withSerializable(PICK_CAR_ADDRESS, pickCarAddress);
    }

    if (returnType == 2) {
      rnt.withParcelable(RETURN_CAR_STORE, returnCarStore);
    } else {
      rnt.withSerializable(RETURN_CAR_ADDRESS, returnCarAddress);
    }
    rootFragment.confirmOrderRoute = rnt;
  }

  private CirclePickerDialog createPickerDialog() {
    CirclePickerDialog dialog = new CirclePickerDialog();
    dialog.pickerListener = new CirclePickerDialog.PickerListener() {
      @Override public void requestByType(int type) {
        // Results return through onTypeSelected or onStoreSelected.
        presenter.request(type);
      }

      @Override public void applyPickSettings(int newPickType, int newReturnType,
          StoreDTO newPickStore, RentAddressDTO newPickAddress, Calendar newStartTime,
          StoreDTO newReturnStore, RentAddressDTO newReturnAddress, Calendar newEndTime,
          Calendar newDefaultPickTime, Calendar newServiceTime) {
        // The default pick time and the last service time are replaced only when the pick type
        // changes; otherwise the new values are dropped.
        if (pickType != newPickType) {
          defaultPickCarTime = newDefaultPickTime;
          lastServiceTime = newServiceTime;
        }

        pickType = newPickType;
        returnType = newReturnType;
        pickCarStore = newPickStore;
        pickCarAddress = newPickAddress;
        rentStartTime = newStartTime;
        returnCarStore = newReturnStore;
        returnCarAddress = newReturnAddress;
        rentEndTime = newEndTime;

        // All fields are updated first, so the summary, the fragment refresh and the rebuilt route
        // all see the new values.
        updateSummaryText();
        if (null != rootFragment) {
          rootFragment.refresh();
        }

        openConfirmOrder();
      }
    };

    return dialog;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_select_circle;
  }

  @Override protected void initData() {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
        // A successful result for request 10005 finishes this screen only if KEY_SHOULD_FINISH is
        // true; data is read without a null check.
        case 10005:
          boolean shoudFinish = data.getBooleanExtra(KEY_SHOULD_FINISH, false);
          if (shoudFinish) {
            finish();
          }
          break;

        default:
          break;
      }
    }
  }

  @Override public void onBackPressedSupport() {
    super.onBackPressedSupport();

    // The back click is recorded after the superclass has handled back.
    SendDataUtil.click("M000017", null);
  }

  @Override protected void onStart() {
    super.onStart();

    // The show event is sent each time the screen becomes visible.
    SendDataUtil.show("M000013", null);
  }
}
