/*
 * Looks up a flight by number and date and returns the chosen flight to the fragment that started
 * it. Typing more than two characters shows the upper-cased number as a tappable row. Tapping it
 * opens the date dialog, and picking a date sends the number and date to the presenter. The
 * presenter answers through onFlightsResult: a single match is checked and returned at once, while
 * several matches open a list dialog whose pick goes through the same checks. A flight is returned
 * only if it has a city code and status 0. It goes back as a -1 (Activity.RESULT_OK) result under
 * EXTRA_FLY_INFO, after which the fragment pops.
 */
package cn.belvivo.common.travel.component.airports.flight;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.fragmentation.ISupportFragment;

import cn.belvivo.R;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.component.airports.AirportDateUtils;
import cn.belvivo.common.travel.component.airports.dialog.FlightDateDialog;
import cn.belvivo.common.travel.component.airports.dialog.FlightSelectDialog;
import cn.belvivo.common.travel.model.FlightNoInfo;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 航班信息查询页
 *
 */
public class FlightNoFragment extends BaseFragment implements View.OnClickListener,
    FlightNoContract.FlightNoView {
  public static final String EXTRA_FLY_INFO = "FLY_INFO";
  private View rootView;

  private TextView cancelView, titleView;
  private TextView flyInfoView, flyTimeView;

  private View dividerView, flyTimeLayout;
  private EditText flightNoInput;

  private FlightDateDialog datePickerDialog;
  private FlightSelectDialog flightListDialog;

  private FlightNoPresenter presenter;
  private FlightNoInfo selectedFlight;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The dialog and its listener are set up before the views exist. The callback reads
    // flyTimeView, flyInfoView and presenter, so these must be set by the time a date is picked.
    datePickerDialog = new FlightDateDialog(getActivity());
    datePickerDialog.setOnDateSelectListener(new FlightDateDialog.OnDateSelectListener() {

      @Override
      public void onDateSelected(Date date) {
        flyTimeView.setSelected(true);
        // Today's date gets the day format plus a today marker; any other date uses the full
        // date-time format.
        if (AirportDateUtils.isToday(date.getTime())) {
          flyTimeView.setText(AirportDateUtils.formatDay(date) + "  今天");
        } else {
          flyTimeView.setText(AirportDateUtils.formatDateTime(date));
        }

        // The number is read back from flyInfoView, which holds the upper-cased input, not from
        // the EditText.
        presenter.queryFlight(flyInfoView.getText().toString(), AirportDateUtils.formatQueryDate
            (date));
      }

      @Override
      public void onDateCanceled() {

      }
    });
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    ImmersionBar.with(this).statusBarDarkFont(true).init();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.common_travel_fly_message, null);
    initViews();
    return rootView;
  }

  @Override
  protected BasePresenter initPresenter() {
    if (presenter == null) {
      presenter = new FlightNoPresenter(this);
    }
    return presenter;
  }

  @Override
  public void initViews() {
    View backView = rootView.findViewById(R.id.iv_back);
    cancelView = (TextView) rootView.findViewById(R.id.tv_right);
    titleView = (TextView) rootView.findViewById(R.id.tv_title);
    flyInfoView = (TextView) rootView.findViewById(R.id.tv_fly_info);
    flightNoInput = (EditText) rootView.findViewById(R.id.et_fly_no);
    dividerView = rootView.findViewById(R.id.view_line);

    flyTimeView = (TextView) rootView.findViewById(R.id.tv_fly_time);
    flyTimeLayout = rootView.findViewById(R.id.ll_fly_time);

    titleView.setText(R.string.common_travel_fly_message);
    cancelView.setText(R.string.common_travel_cancel);

    sg(backView);
    sv(cancelView);
    flyInfoView.setOnClickListener(this);
    cancelView.setOnClickListener(this);
    flyTimeLayout.setOnClickListener(this);


    // Focus and the soft keyboard go to the number field at once, so the page opens ready for
    // typing.
    flightNoInput.requestFocus();
    showSoftInput(flightNoInput);
    flightNoInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit hides the date row again, so a changed number must be confirmed by tapping the
        // number row before a new date is picked.
        sg(flyTimeLayout);
        // Example: "mu5" has length 3, so the row reads "MU5"; "mu" hides both the row and the
        // divider.
        if (s.toString().length() > 2) {
          flyInfoView.setText(s.toString().toUpperCase());
          sv(dividerView, flyInfoView);
        } else {
          sg(dividerView, flyInfoView);
        }

      }
    });


  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_right) {
      hideSoftInput();
      pop();
    } else if (v.getId() == R.id.ll_fly_time) {
      datePickerDialog.show();
    } else if (v.getId() == R.id.tv_fly_info) {
      // Swaps the number row for the date row and opens the date picker; the query starts only
      // once a date is picked.
      hideSoftInput();
      datePickerDialog.show();
      sg(flyInfoView);
      sv(flyTimeLayout);
    }
  }

  @Override
  public void onFlightsResult(final FlightNoInfo[] data) {
    // A null result only closes whichever dialogs are open.
    if (data != null) {
      // An empty array is not null and its length is not 1, so it takes the list branch below,
      // which has no rows.
      if (data.length == 1) {
        selectedFlight = data[0];
        // The checks run in order: a missing city code first, then any status other than 0. Either
        // one shows a message, closes the date dialog and keeps this page open.
        if (TextUtils.isEmpty(selectedFlight.getCityCode())) {
          ToastUtil.showMessage(getString(R.string.common_travel_no_open));
          if (datePickerDialog != null) {
            datePickerDialog.dismiss();
          }
          return;
        }

        if (selectedFlight.getStatus() != 0) {
          // The flight's own tips text is shown when present, otherwise a fixed message.
          ToastUtil.showMessage(TextUtils.isEmpty(selectedFlight.getTips()) ? "该航班已降落,无法预约用车" :
              selectedFlight.getTips());
          if (datePickerDialog != null) {
            datePickerDialog.dismiss();
          }
          return;
        }

        if (datePickerDialog != null) {
          datePickerDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_FLY_INFO, selectedFlight);
        setFragmentResult(-1, bundle);
        pop();
      } else {
        // Each row reads departure - arrival, followed by the departure and arrival times. Rows
        // are built in array order, so a row's position indexes data directly.
        ArrayList<String> textList = new ArrayList<>();
        for (FlightNoInfo info : data) {
          String startDate = AirportDateUtils.formatDateTime(info.getFlightDeptimeDate());
          String endDate = AirportDateUtils.formatDateTime(info.getFlightArrtimeDate());

          textList.add(info.getFlightDep() + " - " + info.getFlightArr() + "  " + startDate +
              " - " + endDate);
        }

        // Any list dialog from an earlier query is closed before a new one replaces the field.
        if (flightListDialog != null) {
          flightListDialog.dismiss();
        }

        if (datePickerDialog != null) {
          datePickerDialog.dismiss();
        }
        flightListDialog = new FlightSelectDialog(getActivity(), textList);
        flightListDialog.setOnFlightSelectListener(new FlightSelectDialog.OnFlightSelectListener() {
          @Override
          public void onFlightSelected(int position) {
            // position comes from textList, whose order matches data. The same two checks as in
            // the single-match case apply here.
            selectedFlight = data[position];
            if (TextUtils.isEmpty(selectedFlight.getCityCode())) {
              ToastUtil.showMessage(getString(R.string.common_travel_no_open));
              flightListDialog.dismiss();
              return;
            }

            if (selectedFlight.getStatus() != 0) {
              ToastUtil.showMessage(TextUtils.isEmpty(selectedFlight.getTips()) ? "该航班已降落,无法预约用车" :
                  selectedFlight.getTips());
              flightListDialog.dismiss();
              return;
            }

            flightListDialog.dismiss();

            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_FLY_INFO, selectedFlight);
            setFragmentResult(-1, bundle);
            pop();
          }

          @Override
          public void onSelectCanceled() {

          }
        });
        flightListDialog.show();
      }
    } else {
      if (datePickerDialog != null) {
        datePickerDialog.dismiss();
      }
      if (flightListDialog != null) {
        flightListDialog.dismiss();
      }
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    pop();
    return true;
  }

  /**
   * The activity and fragment start overrides below turn off transition animations:
   * overridePendingTransition(0, 0) for activities, and zero custom animations for fragment
   * transactions.
   */
  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.overridePendingTransition(0, 0);
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.overridePendingTransition(0, 0);
    }
  }

  @Override
  public void start(ISupportFragment toFragment) {
    // Skips the start if a fragment with the same simple class name is already in the activity's
    // fragment manager, so a repeated call does not push a second copy.
    if (!hasFragment(toFragment.getClass().getSimpleName())) {
      extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
    }
  }

  @Override
  public void startWithPop(ISupportFragment toFragment) {
    extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);

  }

  @Override
  public void startForResult(ISupportFragment toFragment, int requestCode) {
    extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
  }

  /**
   * Sets each non-null view to GONE; sv below does the same with VISIBLE, and both skip null
   * entries.
   */
  @Override
  public void sg(View... views) {
    for (View view : views) {
      if (view != null) {
        view.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void sv(View... views) {
    for (View view : views) {
      if (view != null) {
        view.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Matches by simple name only, so classes of the same name in different packages count as one.
   * Returns false when there is no activity or the name is empty.
   */
  public boolean hasFragment(String fragmentName) {
    if (!TextUtils.isEmpty(fragmentName) && getActivity() != null) {
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      List<Fragment> fragments = fragmentManager.getFragments();
      for (int i = 0; i < fragments.size(); i++) {
        if (fragmentName.equals(fragments.get(i).getClass().getSimpleName())) {
          return true;
        }
      }
    }
    return false;
  }
}
