package cn.belvivo.external.module.over.newover;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.travel.widget.pay.PayFeeView;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;

public class OverFragment extends cn.belvivo.common.travel.module.over.base.OverFragment<OverPresenter> implements BaseView, PointsLoadingView.RetryListener {

    /**
     * The argument keys match the extra keys that ExternalOverActivity writes.
     */
    public static OverFragment newInstance(long orderNo, int bizNo, boolean from) {
        OverFragment fragment = new OverFragment();

        Bundle args = new Bundle();
        args.putLong("PARAMS_ORDER_NO", orderNo);
        args.putInt("params_biz_no", bizNo);
        args.putBoolean("params_biz_from", from);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected OverPresenter initPresenter() {
        // The presenter is stored in mPresenter and also returned to the base class.
        mPresenter = new OverPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizType must be set before super.onCreate so that the base's creation already sees 80.
        bizType = 80;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // This runs after super.onViewCreated, because payFeeView is used only once the base view
        // setup has finished.
        payFeeView.setFeeClickListener(feeClickListener);
    }

    public PayFeeView.FeeClickListener feeClickListener = new PayFeeView.FeeClickListener() {
        @Override
        public void onClick(int type) {
            // Fee types 0 and 1 both open the same page, and any other type is ignored.
            if (type == 0 || type == 1) {
                // This reads journey at click time, so the journey and its order info must already
                // be loaded. The biz value is fixed at 80.
                H5UrlBuilder.openWebView("passenger-special/togetherFare?orderNo=" + journey.getOrderInfo().getOrderNo() + "&biz=80", true);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, after the base onStart, so the root view is made non-clickable
        // again each time.
        getView().setClickable(false);
    }
}
