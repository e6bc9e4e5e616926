/*
 * Collects an optional comment for the company and a remark for the driver, then submits the car
 * call held in the CallBean it receives as an argument. initViews binds the views, and initOthers
 * and initData then read them, so those fields must be bound first. The customer rule decides
 * which inputs are shown and whether a comment is required, and a text watcher turns the submit
 * button on or off as the comment is typed. Pressing submit copies both texts into the CallBean
 * and passes it to RemarkPresenter.callCar. The public show and reset methods then apply the
 * outcome: they open the waiting screen, restore the button, ask about the price or reveal the
 * comment field.
 */
package cn.belvivo.business.module.remark;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.request.CallBean;
import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.business.module.wait.WaitResponseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.views.LoadingView;

public class RemarkFragment extends BusinessBaseFragment {
    /**
     * newInstance stores the CallBean under this key, and initArguments reads it back.
     */
    public static final String CALL_KEY = "CALL";
    /**
     * A single shared instance is reused by newInstance while it is not added, and cleared in
     * onDestroy.
     */
    private static RemarkFragment instance;
    /**
     * Stays null until showPriceDialog first runs, which is why showWaitResponse checks it before
     * dismissing.
     */
    private Dialog priceDialog;
    private TextView companyRemarkTv;
    private EditText companyRemarkEt;
    private TextView driverRemarkTv;
    private EditText driverRemarkEt;
    private LoadingView submitView;
    /**
     * Set to true only when the rule's isCommentMust is not 0, and never cleared afterwards;
     * updateSubmitState reads it.
     */
    private boolean commentRequired;

    private CallBean callBean;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * initPresenter returns whatever this builds, and onClick and the price dialog cast mPresenter
     * to RemarkPresenter.
     */
    protected RemarkPresenter createPresenter() {
        return new RemarkPresenter(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // initOthers reads callBean without a null check, so the arguments must always carry a
        // CallBean under CALL_KEY.
        callBean = (CallBean) bundle.getSerializable(CALL_KEY);
    }


    /**
     * Calling this again before onDestroy returns the same fragment with its arguments replaced by
     * the new CallBean, unless that fragment is already added, in which case a new one is created.
     */
    public static RemarkFragment newInstance(CallBean callBean) {
        if (instance == null || instance.isAdded()) {
            instance = new RemarkFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable(CALL_KEY, callBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_frg_remark;
    }

    @Override
    protected void initOthers() {
        // An orderType of 1 gets the "call now" label, and every other value gets "call later".
        if (callBean.orderType == 1) {
            submitView.setText(getString(R.string.business_call_now));
        } else {
            submitView.setText(getString(R.string.business_call_later));
        }

        //司机备注显示隐藏
        if (callBean.situationsBean.getCustomerRule().getIsRemarkNeed() == 0) {
            // When isRemarkNeed is 0, both the label and the field are hidden. onClick still reads
            // the hidden field, so the remark is sent as an empty string unless text was set some
            // other way.
            driverRemarkTv.setVisibility(View.GONE);
            driverRemarkEt.setVisibility(View.GONE);
        }

        //公司评论显示隐藏
        if (callBean.situationsBean.getCustomerRule().getIsCommentMust() == 0) {
            companyRemarkTv.setVisibility(View.GONE);
            companyRemarkEt.setVisibility(View.GONE);
        } else {
            // The hint is replaced only when reasonTip is non-empty; otherwise the layout's own
            // hint stays.
            commentRequired = true;
            String reasonTip = callBean.situationsBean.getCustomerRule().getReasonTip();
            if (!TextUtils.isEmpty(reasonTip)) {
                companyRemarkEt.setHint(reasonTip);
            }
        }
        // The watcher only fires on edits, so the button's first state has to be set here.
        updateSubmitState();
    }

    @Override
    protected void initData() {
        setClickListeners(submitView);

        // Only onTextChanged matters, and it re-checks the rule after every keystroke.
        companyRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initListeners() {
        setTitle(getString(R.string.business_user_car_remark));
    }

    @Override
    protected void initViews() {
        companyRemarkTv = (TextView) findView(R.id.remark_tv_company);
        companyRemarkEt = (EditText) findView(R.id.remark_et_company);
        driverRemarkTv = (TextView) findView(R.id.remark_tv_driver);
        driverRemarkEt = (EditText) findView(R.id.remark_et_driver);
        submitView = (LoadingView) findView(R.id.start_view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_view) {
            // The button stays loading and unclickable, and invisible_view stays visible, until
            // resetSubmitState undoes all three.
            submitView.startLoading();
            submitView.setClickable(false);
            // Both texts are read at submit time, so edits made after submitting never reach this
            // CallBean.
            callBean.setComment(companyRemarkEt.getText().toString());
            callBean.setRemark(driverRemarkEt.getText().toString());
            findView(R.id.invisible_view).setVisibility(View.VISIBLE);
            ((RemarkPresenter) mPresenter).callCar(callBean, false);
        }
    }

    private void updateSubmitState() {
        refreshViewState();
        // Example: with a comment required and the field empty, the button is disabled and its
        // text is half-transparent white. Typing "a" enables it and makes the text opaque white.
        // With no comment required, the button is always enabled.
        if (commentRequired && TextUtils.isEmpty(companyRemarkEt.getText().toString())) {
            submitView.setEnabled(false);
            submitView.setBottonTextColor("#7fffffff");
        } else {
            submitView.setEnabled(true);
            submitView.setBottonTextColor("#FFFFFF");
        }
    }

    public void showWaitResponse(CallCarDTO callCarDTO) {
        if (priceDialog != null) {
            priceDialog.dismiss();
        }

        // The order number is turned into a string by concatenating it with "". The service type
        // and start location come from the submitted CallBean.
        WaitResponseFragment fragment = WaitResponseFragment.newInstance(callCarDTO.getOrderNo() + "", callBean.serviceType, callCarDTO.getWaitTime(), callBean.startLocation);
        // Passing 0 for all four animations starts the fragment with no enter or exit animation.
        extraTransaction()
                .setCustomAnimations(
                        0,
                        0,
                        0,
                        0)
                .start(fragment);
    }

    public void resetSubmitState() {
        findView(R.id.invisible_view).setVisibility(View.INVISIBLE);
        submitView.stopLoading();
        submitView.resetState();
        submitView.setClickable(true);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true means the default back handling never runs after the pop.
        pop();
        return true;
    }

    public void showPriceDialog() {
        priceDialog = DialogUtil.show(getActivity(),
                null,
                getString(R.string.business_price_less),
                getString(R.string.business_not),
                getString(R.string.business_yes), false,
                false, new DialogUtil.ClickListener() {
                    // Confirming sends the same CallBean again with true, where onClick passed
                    // false. The dialog stays open here and is only dismissed if showWaitResponse
                    // later runs.
                    @Override
                    public void onRightClicked() {
                        ((RemarkPresenter) mPresenter).callCar(callBean, true);
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        priceDialog.dismiss();
                    }
                }, false);
    }

    /**
     * This shows the fields but leaves commentRequired unchanged, so the submit rule stays as
     * initOthers set it.
     */
    public void showCompanyRemark() {
        companyRemarkTv.setVisibility(View.VISIBLE);
        companyRemarkEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared instance makes the next newInstance build a new fragment.
        instance = null;
        hideInputForce();
    }

    /** The submit button's drawable state is taken anew before its enabled state is set. */
    private void refreshViewState() {
        submitView.refreshDrawableState();
    }
}
