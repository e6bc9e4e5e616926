/*
 * Collects a flight number and a date, looks up the matching flight, and returns it to the
 * fragment that opened this page. Typing more than two characters shows the upper-cased number as
 * a tappable line. Tapping that line opens the date picker, and choosing a date asks the presenter
 * for flights on that number and date. The presenter calls back showFlights. A single flight is
 * checked and either returned as the result or refused with a toast; several flights are listed in
 * a dialog for the user to choose from. The chosen flight is kept in the flyInfo field.
 */
package cn.belvivo.luxury.product.flight;

import android.app.Activity;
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

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.model.FlyInfo;
import cn.belvivo.luxury.util.DateUtil;
import cn.belvivo.luxury.widget.DatePickerDialog;
import cn.belvivo.luxury.widget.FlightListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlyMessageFragment extends BaseFragment implements View.OnClickListener, FlyContract.FlyView {
    /**
     * Key under which the selected FlyInfo is placed in the result bundle.
     */
    public  static  final String flyInfoKey="FLY_INFO";
    private TextView titleText,rightText,flyInfoText,flyTimeText;
    private View flyTimeLayout,divider;
    private EditText flightNoInput;
    private DatePickerDialog datePicker;
    private View rootView;
    private FlightListDialog flightListDialog;

    private FlyPresenter presenter;
    /**
     * The flight most recently chosen from a query result. It is set before the checks, so it also
     * holds a flight that was then refused.
     */
    private FlyInfo flyInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is created in onCreate, before any views exist. Its listener reads
        // flyTimeText and flyInfoText, which initViews assigns, and it only opens from clicks on
        // those views.
        datePicker=new DatePickerDialog(getActivity());
        datePicker.setOnDateSelectListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // Marks the date row as selected. Today's date is shown in short form followed by
                // 今天, and any other date in the full format. The query then uses flyInfoText's
                // upper-cased number.
                flyTimeText.setSelected(true);
                if(DateUtil.isToday(date.getTime())){
                    flyTimeText.setText(DateUtil.formatShortDate(date)+"  今天");
                }else{
                    flyTimeText.setText(DateUtil.formatDate(date));
                }
                //请求航班列表
                presenter.queryFlights(flyInfoText.getText().toString(),DateUtil.formatQueryDate(date));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.luxury_frg_fly_message,null);
        initViews();
        return rootView;
    }

    @Override
    protected BasePresenter initPresenter() {
        if(presenter==null){
            presenter = new FlyPresenter(this);
        }
        return presenter;
    }


    @Override
    public void initViews() {

        View backArrow = rootView.findViewById(R.id.iv_back);
        rightText = rootView.findViewById(R.id.tv_right);
        titleText = rootView.findViewById(R.id.tv_title);
        flyInfoText = rootView.findViewById(R.id.tv_fly_info);

        flightNoInput = rootView.findViewById(R.id.et_fly_no);
        divider = rootView.findViewById(R.id.view_line);
        flyTimeText = rootView.findViewById(R.id.tv_fly_time);
        flyTimeLayout = rootView.findViewById(R.id.ll_fly_time);

        titleText.setText(R.string.luxury_fly_message);
        rightText.setText(R.string.luxury_cancel);

        // The header is reused as a modal bar: the back arrow is hidden and the right-hand text
        // becomes a cancel button.
        sg(backArrow);
        sv(rightText);

        flyInfoText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        flyTimeLayout.setOnClickListener(this);

        // Focus goes to the flight number field and the keyboard opens as soon as the page is
        // shown.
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
                // Every edit hides the date row, so after changing the number the user must tap
                // the suggestion line again to pick a date.
                sg(flyTimeLayout);
                // More than two characters shows the upper-cased text; for example, mu5 shows as
                // MU5, while mu hides the line and the divider.
                if(s.toString().length()>2){
                    flyInfoText.setText(s.toString().toUpperCase());
                    sv(divider,flyInfoText);
                }else{
                    sg(divider,flyInfoText);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_right){
            // The keyboard is hidden before popping, so it does not stay open over the previous
            // page.
            hideSoftInput();
            pop();
        }else if(v.getId()==R.id.ll_fly_time){
            datePicker.show();
        }else if(v.getId()==R.id.tv_fly_info){
            // Tapping the suggestion swaps it for the date row and opens the picker; the date row
            // can reopen the picker later.
            hideSoftInput();
            datePicker.show();
            sg(flyInfoText);
            sv(flyTimeLayout);
        }
    }

    @Override
    public void showFlights(final FlyInfo[] flyInfos) {
        // A null result closes both dialogs and leaves the user on the page.
        if(flyInfos!=null){
            // Exactly one flight is handled directly. Zero or several flights take the list
            // branch, so an empty array opens a dialog with no rows.
            if(flyInfos.length==1){
                FlyInfo flyInfo=flyInfos[0];
                this.flyInfo=flyInfo;

                // An empty city code shows the not-open message, closes the picker and stays on
                // the page without returning a result.
                if(TextUtils.isEmpty(flyInfo.getCityCode())){
                    ToastUtil.showMessage(getString(R.string.luxury_no_open));
                    if(datePicker!=null){
                        datePicker.dismiss();
                    }
                }else{
                    // Any non-zero status is refused with the flight's tips, or a fixed default
                    // message when the tips are empty.
                    if(flyInfo.getStatus()!=0){
                        ToastUtil.showMessage(TextUtils.isEmpty(flyInfo.getTips())?"该航班已降落,无法预约用车":flyInfo.getTips());
                        //停在页面不允许跳过
                        if(datePicker!=null){
                            datePicker.dismiss();
                        }
                    }else{
                        if(datePicker!=null){
                            datePicker.dismiss();
                        }
                        // Status 0 with a city code returns the flight with -1, which is
                        // RESULT_OK, and pops the page.
                        Bundle bundle=new Bundle();
                        bundle.putSerializable(flyInfoKey,this.flyInfo);
                        setFragmentResult(-1,bundle);
                        pop();
                    }
                }
            }else{
                // Each row reads departure-arrival, then departure time-arrival time. Rows are
                // built in the same order as flyInfos, so a row position is also an index into
                // that array.
                int length = flyInfos.length;

                // 展示列表
                ArrayList<String> list=new ArrayList<>();
                for(int i=0;i<length;i++){
                    FlyInfo flight = flyInfos[i];
                    String flyTime=DateUtil.formatDate(flight.getFlightDeptimeDate());
                    String arriveTime=DateUtil.formatDate(flight.getFlightArrtimeDate());
                    String content=flight.getFlightDep()+"-"+flight.getFlightArr()+" "+flyTime+"-"+arriveTime;
                    list.add(content);
                }
                // Any earlier list dialog and the date picker are closed before the new dialog is
                // created, so dialogs do not pile up.
                if(flightListDialog !=null){
                    flightListDialog.dismiss();
                }
                if(datePicker!=null){
                    datePicker.dismiss();
                }
                flightListDialog = new FlightListDialog(getActivity(),list);
                flightListDialog.setOnFlightSelectListener(new FlightListDialog.FlightSelectListener() {
                    @Override
                    public void onFlightSelected(int position) {
                        // The selected row is checked with the same rules as a single result: a
                        // refused flight only closes the dialog, and an accepted one is returned
                        // and the page pops.
                        flyInfo=flyInfos[position];
                        if(TextUtils.isEmpty(flyInfo.getCityCode())){
                            ToastUtil.showMessage(getString(R.string.luxury_no_open));
                            flightListDialog.dismiss();
                        }else{
                            if(flyInfo.getStatus()!=0){
                                ToastUtil.showMessage(TextUtils.isEmpty(flyInfo.getTips())?"该航班已降落,无法预约用车":flyInfo.getTips());
                                //停在页面不允许跳过
                                flightListDialog.dismiss();
                            }else{
                                flightListDialog.dismiss();
                                Bundle bundle=new Bundle();
                                bundle.putSerializable(flyInfoKey,flyInfo);
                                setFragmentResult(-1,bundle);
                                pop();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                flightListDialog.show();
            }
        }else{
            if(datePicker!=null){
                datePicker.dismiss();
            }
            if(flightListDialog!=null){
                flightListDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always pops this page and returns true, which marks the event as handled.
        pop();
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Activity activity = getActivity();
        if(activity!=null){
            // overridePendingTransition(0,0) turns off the activity switch animation.
            activity.overridePendingTransition(0,0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Activity activity = getActivity();
        if(activity!=null){
            activity.overridePendingTransition(0,0);
        }
    }

    /**
     * 已存在同类页面时不再打开
     */
    @Override
    public void start(ISupportFragment toFragment) {
        // Only start skips a page whose simple class name is already in the activity's fragment
        // manager; the other two start methods do no check.
        if(!hasFragmentOfName(toFragment.getClass().getSimpleName())) {
            // All four custom animations are 0, so the transaction runs without animation.
            extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
        }
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0,0,0,0).startWithPop(toFragment);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0,0,0,0).startForResult(toFragment,requestCode);
    }

    /**
     * Sets every non-null view to GONE and skips null entries.
     */
    @Override
    public void sg(View... views) {
        for(View view:views){
            if(view!=null){
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets every non-null view to VISIBLE and skips null entries.
     */
    @Override
    public void sv(View... views) {
        for(View view:views){
            if(view!=null){
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断fragment是否存在
     */
    public boolean hasFragmentOfName(String fragmentTag) {
        // An empty or null name returns false. Only fragments added directly to the activity's
        // support manager are compared, by simple class name.
        if (!TextUtils.isEmpty(fragmentTag)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                List<Fragment> fragments = supportFragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragmentTag.equals(fragment.getClass().getSimpleName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
