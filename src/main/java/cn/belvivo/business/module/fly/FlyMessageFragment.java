/*
 * Lets the user type a flight number, pick a date, and hands one chosen flight back to the
 * previous screen. Typed text longer than two characters is copied, upper-cased, into a tappable
 * info row. Tapping that row opens the date dialog, and a picked date sends the info row's text
 * and the date to the presenter. The presenter answers through showFlights: a single match is
 * checked and returned at once, while several matches open a list dialog whose pick goes through
 * the same checks. A flight is returned only when it has a city code and status 0, stored under
 * flyInfoKey with result code -1, and then the fragment pops itself.
 */
package cn.belvivo.business.module.fly;

import android.os.Bundle;
import androidx.annotation.NonNull;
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

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dialog.DateDialog;
import cn.belvivo.business.dialog.FlightDialog;
import cn.belvivo.business.dialog.OptionDialog;
import cn.belvivo.business.dto.response.FlyInfo;
import cn.belvivo.business.utils.DateUtil;
import cn.belvivo.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlyMessageFragment extends BusinessBaseFragment implements View.OnClickListener, FlyMessageContract.FlyMessageView {

    private TextView titleView, cancelView, timeView, flyInfoView;
    private View lineView, view, timeLayout;
    private EditText flyNoEdit;
    /**
     * Last flight examined in showFlights, whether it was accepted or rejected; a rejection does
     * not clear it.
     */
    private FlyInfo selectedFlight;
    /**
     * Built once in onCreate and reused for every date pick; showFlights dismisses it once an
     * accepted single result or a list of results arrives.
     */
    private DateDialog dateDialog;
    /**
     * A new instance is created for each multi-result answer; the previous one is dismissed first
     * so two lists never stack.
     */
    private FlightDialog flightDialog;
    private OptionDialog optionDialog;
    /**
     * Bundle key for the accepted FlyInfo; whoever reads the fragment result must use this same
     * key.
     */
    public static final String flyInfoKey = "FLY_INFO";

    @Override
    protected BasePresenter initPresenter() {
        // Delegates to createPresenter, which reuses any presenter already in mPresenter, so a
        // fragment holds one FlyPresenter.
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before onCreateView runs, so the click handlers can show it as soon
        // as the views exist.
        dateDialog = new DateDialog(getActivity());
        dateDialog.setListener(new DateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {

                timeView.setSelected(true);
                // The number sent to queryFlights is the info row's text, which afterTextChanged
                // upper-cases; for example, typing "mu5101" queries "MU5101" together with the
                // picked date in request format.
                timeView.setText(DateUtil.toDisplayDate(date));
                //获取航班列表
                ((FlyPresenter) mPresenter).queryFlights(flyInfoView.getText().toString(), DateUtil.toRequestDate(date));
            }

            @Override
            public void onDateCancel() {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initOthers finds every child through it, so initOthers must run
        // after this assignment.
        view = inflater.inflate(R.layout.business_frg_fly_message, null);
        initOthers();
        return view;
    }

    /**
     * Lazily creates the presenter, and later calls return the same instance cast to FlyPresenter.
     */
    protected FlyPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new FlyPresenter(this);
        }
        return (FlyPresenter) mPresenter;
    }

    @Override
    public void initOthers() {

        View left = view.findViewById(R.id.iv_arrow_back);
        cancelView = (TextView) view.findViewById(R.id.tv_right_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_center_title);
        flyInfoView = (TextView) view.findViewById(R.id.tv_fly_info);
        flyNoEdit = (EditText) view.findViewById(R.id.et_fly_no);
        lineView = view.findViewById(R.id.view_line);
        timeView = (TextView) view.findViewById(R.id.tv_fly_time);
        timeLayout = view.findViewById(R.id.ll_fly_time);
        titleView.setText(R.string.business_fly_message);
        sg(left);
        sv(cancelView);
        flyInfoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        // Focus and keyboard go to the flight-number field right away, so the user can type
        // without tapping first.
        flyNoEdit.requestFocus();
        showSoftInput(flyNoEdit);
        flyNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the visibility of the time row, line and info row is
                // worked out again from the current text each time.
                sg(timeLayout);
                // The threshold is three characters: "MU" takes the else branch, while "mu5" fills
                // the info row with "MU5".
                if (s.toString().length() > 2) {
                    flyInfoView.setText(s.toString().toUpperCase());
                    sv(lineView);
                    sv(flyInfoView);
                } else {
                    sg(lineView);
                    sg(flyInfoView);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_cancel) {
            // Closes the keyboard first, then leaves without setting any result.
            hideSoftInput();
            pop();
        } else if (v.getId() == R.id.ll_fly_time) {
            // Tapping the time row only reopens the date dialog; the info row text from the last
            // edit is reused when a date is picked.
            dateDialog.show();
        } else if (v.getId() == R.id.tv_fly_info) {
            // Tapping the info row commits the typed number: the keyboard closes, the date dialog
            // opens, and the info row and time row are switched through sg and sv.
            hideSoftInput();
            dateDialog.show();
            sg(flyInfoView);
            sv(timeLayout);
        }
    }


    @Override
    public void showFlights(final List<FlyInfo> flys) {
        // A null list does nothing, and every dialog stays as it was; an empty list falls to the
        // multi-result branch and builds a list with no rows.
        if (flys != null) {
            if (flys.size() == 1) {
                selectedFlight = flys.get(0);
                // A flight is accepted only with a non-empty city code and status 0. An empty code
                // shows the "not open" message, and a nonzero status shows the server tip, or a
                // default message when the tip is empty. On rejection the date dialog stays open
                // so another date can be tried.
                if (TextUtils.isEmpty(selectedFlight.getCityCode())) {
                    ToastUtil.showMessage(getString(R.string.business_no_open));
                } else if (selectedFlight.getStatus() != 0) {
                    ToastUtil.showMessage(TextUtils.isEmpty(selectedFlight.getTips()) ? getString(R.string.business_flight_is_down) : selectedFlight.getTips());
                } else {

                    if (dateDialog != null) {
                        dateDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(flyInfoKey, selectedFlight);
                    // Result code -1 is set before pop so the previous fragment receives the
                    // bundle when it returns.
                    setFragmentResult(-1, bundle);

                    pop();
                }

            } else {
                String flyInfoStrs = null;
                String startTime = null;
                String endTime = null;
                List<String> flyInfos = new ArrayList<>();
                // Row i describes flys.get(i), as departure-arrival followed by departure
                // time-arrival time, so onFlightSelected can map the clicked index straight back
                // to the list.
                for (FlyInfo fly : flys) {
                    startTime = DateUtil.toTime(fly.getFlightDeptimeDate());
                    endTime = DateUtil.toTime(fly.getFlightArrtimeDate());
                    flyInfoStrs = fly.getFlightDep() + "-" + fly.getFlightArr() + " " + startTime + "-" + endTime;
                    flyInfos.add(flyInfoStrs);
                }

                if (flightDialog != null) {
                    flightDialog.dismiss();
                }

                if (dateDialog != null) {
                    dateDialog.dismiss();
                }
                flightDialog = new FlightDialog(getActivity(), flyInfos);
                flightDialog.setListener(new FlightDialog.FlightSelectListener() {
                    @Override
                    public void onFlightSelected(int index) {
                        // Uses the final flys captured from this call, so each dialog resolves
                        // picks against its own result list.
                        selectedFlight = flys.get(index);
                        if (TextUtils.isEmpty(selectedFlight.getCityCode())) {
                            ToastUtil.showMessage(getString(R.string.business_no_open));
                        } else if (selectedFlight.getStatus() != 0) {
                            ToastUtil.showMessage(TextUtils.isEmpty(selectedFlight.getTips()) ? getString(R.string.business_flight_is_down) : selectedFlight.getTips());
                        } else {

                            // The list closes only on acceptance; a rejected pick leaves it open
                            // so another flight can be chosen.
                            flightDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(flyInfoKey, selectedFlight);
                            setFragmentResult(-1, bundle);
                            pop();
                        }
                    }

                    @Override
                    public void onFlightCancel() {

                    }
                });
                flightDialog.show();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always pops without a result and consumes the event.
        pop();
        return true;
    }
}
