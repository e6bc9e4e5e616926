/*
 * Lets the user type a flight number and pick a date, then returns the matching flight. Once the
 * input is longer than two characters, its upper-cased text appears as a tappable label. Tapping
 * the label hides the keyboard, opens the date picker and switches to the date row. Picking a date
 * asks the presenter for flights with that number and date. onFlightsLoaded then returns a single
 * match directly, or offers a list dialog when there are several. Flights with no city code or a
 * non-zero status are rejected with a toast. An accepted flight goes back under FLY_INFO_KEY with
 * RESULT_OK before the page pops, and clicks and dialog shows are reported through SendDataUtil.
 */
package cn.belvivo.vip.product.flight;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.customer.model.FlyInfo;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;
import cn.belvivo.vip.time.DatePickerDialog;
import cn.belvivo.vip.time.FlightListDialog;
import cn.belvivo.vip.time.TimeSelector;
import cn.belvivo.vip.time.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 飞机输入页面
 */

public class FlyMessageFragment extends BaseFragmentVip implements View.OnClickListener,
        FlyMessageContract.FlyMessageView {

    private View rootView;
    private EditText flightNoInput;
    private TextView titleView, cancelView, flyInfoView, timeView;
    private View timeLayout, dividerView;
    private TimeSelector timeSelector;
    private DatePickerDialog datePickerDialog;
    private FlightListDialog flightListDialog;
    /**
     * Holds the flight being checked or returned; both the single-result path and the
     * list-selection path set it.
     */
    private FlyInfo selectedFlight;
    private FlyPresenter presenter;
    public static final String FLY_INFO_KEY = "FLY_INFO";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built in onCreate, before any view exists, but its listener touches
        // timeView and flyInfoView only after a date is picked, by which time initView has
        // assigned them.
        datePickerDialog = new DatePickerDialog(getActivity());
        datePickerDialog.setOnDateSelectListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // The query that follows reads the flight number from flyInfoView, which holds the
                // upper-cased copy of the input, not from the EditText itself.
                timeView.setSelected(true);
                // A date that falls today gets the short format with a 今天 suffix; any other date
                // uses the full format.
                if (TimeUtil.isToday(date.getTime())) {
                    timeView.setText(TimeUtil.formatShortDate(date) + "  今天");
                } else {
                    timeView.setText(TimeUtil.formatDate(date));
                }

                // 按日期查询航班
                presenter.queryFlights(flyInfoView.getText().toString(), TimeUtil.toQueryDate(date));
                SendDataUtil.click("F181205",null);
            }

            @Override
            public void onCancel() {
                SendDataUtil.click("F181204",null);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_frg_fly_message, null);
        initView();
        return rootView;
    }

    @Override
    protected BasePresenter initPresenter() {
        if (presenter == null) {
            presenter = new FlyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void initView() {
        View backView = rootView.findViewById(R.id.iv_customer_back);
        cancelView = (TextView) rootView.findViewById(R.id.tv_customer_right);
        titleView = (TextView) rootView.findViewById(R.id.tv_customer_title);
        flyInfoView = (TextView) rootView.findViewById(R.id.tv_fly_info);
        flightNoInput = (EditText) rootView.findViewById(R.id.et_fly_no);
        dividerView = rootView.findViewById(R.id.view_line);
        timeView = (TextView) rootView.findViewById(R.id.tv_fly_time);
        timeLayout = rootView.findViewById(R.id.ll_fly_time);
        titleView.setText(R.string.vip_fly_message);
        cancelView.setText("取消");
        sg(backView);
        sv(cancelView);
        flyInfoView.setOnClickListener((View.OnClickListener) this);
        cancelView.setOnClickListener((View.OnClickListener) this);
        timeLayout.setOnClickListener((View.OnClickListener) this);
        // Focus and the soft keyboard go to the number field as soon as the view is built.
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
                // Every edit passes the date row to sg. The length test then picks sg or sv for
                // the divider and the label: "MU" (2 characters) goes to sg, while "mu5" (3
                // characters) sets the label to "MU5" and goes to sv.
                sg(timeLayout);
                if (s.toString().length() > 2) {
                    flyInfoView.setText(s.toString().toUpperCase());
                    sv(dividerView);
                    sv(flyInfoView);
                } else {
                    sg(dividerView);
                    sg(flyInfoView);

                }


            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_customer_right) {
            // The keyboard is hidden before popping, while this fragment's input still has focus.
            hideSoftInput();
            pop();
            SendDataUtil.click("F181201",null);
        } else if (v.getId() == R.id.ll_fly_time) {
            datePickerDialog.show();
            SendDataUtil.show("F181203",null);
        } else if (v.getId() == R.id.tv_fly_info) {
            // Tapping the number label hides the keyboard, opens the date picker, passes the label
            // to sg and the date row to sv.
            hideSoftInput();
            datePickerDialog.show();
            sg(flyInfoView);
            sv(timeLayout);
            SendDataUtil.show("F181203",null);
        }
    }

    @Override
    public void onFlightsLoaded(final FlyInfo[] flights) {
        // 查询到对应的航班信息
        if (flights != null) {
            // Exactly one match is handled without a list. An empty array falls through to the
            // else branch and builds a list dialog with no rows.
            if (flights.length == 1) {
                selectedFlight = flights[0];
                // An empty city code is rejected with the vip_no_open message. Only the date
                // picker closes, so the user stays on this page and can pick another date.
                if (TextUtils.isEmpty(selectedFlight.getCityCode())) {
                    ToastUtil.showMessage(getString(R.string.vip_no_open));

                    if (datePickerDialog != null) {
                        datePickerDialog.dismiss();
                    }
                } else if (selectedFlight.getStatus() != 0) {
                    // Any non-zero status is rejected, using the flight's own tips when present
                    // and a fixed landed-flight message otherwise.
                    ToastUtil.showMessage(
                            TextUtils.isEmpty(selectedFlight.getTips()) ? "该航班已降落,无法预约用车" : selectedFlight.getTips());

                    if (datePickerDialog != null) {
                        datePickerDialog.dismiss();
                    }
                } else {
                    if (datePickerDialog != null) {
                        datePickerDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FLY_INFO_KEY, selectedFlight);
                    // RESULT_OK is reached through getActivity(), so this path expects the
                    // fragment to still be attached.
                    setFragmentResult(getActivity().RESULT_OK, bundle);
                    pop();
                }

            } else {
                // Rows are built in the same order as flights, so the position reported by the
                // list dialog indexes flights directly. Each row reads departure and arrival city,
                // then departure and arrival time.
                List<String> list = new ArrayList<>();
                for (FlyInfo flyInfo : flights) {
                    // 显示航班选择列表
                    String flyDepTime = TimeUtil.formatDate(flyInfo.getFlightDeptimeDate());
                    String flyArrTime = TimeUtil.formatDate(flyInfo.getFlightArrtimeDate());
                    list.add(flyInfo.getFlightDep() + "-" + flyInfo.getFlightArr() + " " + flyDepTime + "-" + flyArrTime);
                }
                // Any earlier list dialog and the date picker are closed before the new list
                // dialog replaces the old one.
                if (flightListDialog != null) {
                    flightListDialog.dismiss();
                }
                if (datePickerDialog != null) {
                    datePickerDialog.dismiss();
                }
                flightListDialog = new FlightListDialog(getActivity(), list);
                flightListDialog.setOnFlightSelectListener(new FlightListDialog.FlightSelectListener() {
                    @Override
                    public void onFlightSelected(int position) {
                        // 选择航班回调
                        selectedFlight = flights[position];
                        // Same checks as the single-result path, but a rejection closes the list
                        // dialog and leaves the date picker state as it is.
                        if(TextUtils.isEmpty(selectedFlight.getCityCode())){
                            ToastUtil.showMessage(getString(R.string.vip_no_open));
                            flightListDialog.dismiss();
                        }else {

                            if (selectedFlight.getStatus() != 0) {
                                // 降落的航班
                                ToastUtil.showMessage(TextUtils.isEmpty(selectedFlight.getTips()) ? "该航班已降落,无法预约用车" : selectedFlight.getTips());
                                flightListDialog.dismiss();
                            } else {
                                flightListDialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(FLY_INFO_KEY, selectedFlight);
                                setFragmentResult(getActivity().RESULT_OK, bundle);
                                pop();
                                // The selection is reported only for an accepted flight, after the
                                // page is popped.
                                SendDataUtil.click("F181209",null);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        SendDataUtil.click("F181208",null);
                    }
                });
                flightListDialog.show();
                SendDataUtil.show("F181207",null);
            }
        } else {
            // A null result closes both dialogs without a message, leaving the typed number in
            // place for another try.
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
        // Back simply pops this page and consumes the event, without hiding the keyboard as the
        // cancel button does.
        pop();
        return true;
    }
}
